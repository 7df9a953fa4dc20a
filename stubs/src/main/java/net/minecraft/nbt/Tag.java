// Stand-in for Minecraft's NBT Tag; Value is a number, string or int-array tag.
package net.minecraft.nbt;

import java.util.*;

public interface Tag {
    int TAG_COMPOUND = 10;

    default Tag copy() { return this; }

    class Value implements Tag {
        final Object v;
        Value(Object v) { this.v = v; }
        public boolean equals(Object o) { return o instanceof Value t && Objects.deepEquals(v, t.v); }
        public int hashCode() { return Arrays.deepHashCode(new Object[] {v}); }
        public String toString() { return v instanceof int[] a ? Arrays.toString(a) : "" + v; }
    }
}
