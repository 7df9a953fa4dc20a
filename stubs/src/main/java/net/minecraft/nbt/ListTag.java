// Stand-in for Minecraft's ListTag: a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    /**
     * Throws where Minecraft returns an empty CompoundTag for a bad index.
     */
    public CompoundTag getCompound(int i) { return (CompoundTag) get(i); }

    public double getDouble(int i) {
        return i < size() && get(i) instanceof Value t && t.v instanceof Number n ? n.doubleValue() : 0;
    }

    public ListTag copy() {
        ListTag l = new ListTag();
        for (Tag t : this) l.add(t.copy());
        return l;
    }
}
