// Stand-in for Minecraft's CompoundTag: named tags with defaulting getters.
package net.minecraft.nbt;

import com.mojang.serialization.*;
import java.util.*;

public class CompoundTag implements Tag {
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        @SuppressWarnings("unchecked")
        public <T> DataResult<T> encodeStart(DynamicOps<T> ops, CompoundTag input) {
            // Ignores ops and returns a copy cast to T, so this works only with NbtOps, while
            // Minecraft's codec converts the tag for any DynamicOps.
            return DataResult.success((T) input.copy());
        }

        public <T> DataResult<CompoundTag> parse(DynamicOps<T> ops, T input) {
            // Accepts only a CompoundTag input, again ignoring ops, while Minecraft's codec
            // converts from any format.
            return input instanceof CompoundTag c ? DataResult.success(c.copy())
                    : DataResult.error(() -> "Not a compound: " + input);
        }
    };
    final Map<String, Tag> tags = new LinkedHashMap<>();

    public CompoundTag copy() {
        CompoundTag c = new CompoundTag();
        tags.forEach((k, v) -> c.put(k, v.copy()));
        return c;
    }

    public Tag put(String k, Tag v) { return tags.put(k, v); }
    private void set(String k, Object v) { put(k, new Value(v)); }
    public void putByte(String k, byte v) { set(k, v); }
    public void putInt(String k, int v) { set(k, v); }
    public void putLong(String k, long v) { set(k, v); }
    public void putFloat(String k, float v) { set(k, v); }
    public void putDouble(String k, double v) { set(k, v); }
    public void putBoolean(String k, boolean v) { set(k, (byte) (v ? 1 : 0)); }
    public void putString(String k, String v) { set(k, v); }

    public void putUUID(String k, UUID u) {
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        set(k, new int[] {(int) (m >> 32), (int) m, (int) (l >> 32), (int) l});
    }

    public Tag get(String k) { return tags.get(k); }
    public boolean contains(String k) { return tags.containsKey(k); }
    private Object val(String k) { return tags.get(k) instanceof Value t ? t.v : null; }
    private Number num(String k) { return val(k) instanceof Number n ? n : 0; }
    public byte getByte(String k) { return num(k).byteValue(); }
    public int getInt(String k) { return num(k).intValue(); }
    public long getLong(String k) { return num(k).longValue(); }
    public float getFloat(String k) { return num(k).floatValue(); }
    public double getDouble(String k) { return num(k).doubleValue(); }
    public boolean getBoolean(String k) { return getByte(k) != 0; }
    public String getString(String k) { return val(k) instanceof String s ? s : ""; }
    public CompoundTag getCompound(String k) { return tags.get(k) instanceof CompoundTag c ? c : new CompoundTag(); }
    /**
     * The type argument is ignored; in Minecraft a list whose element type differs from it gives
     * an empty ListTag.
     */
    public ListTag getList(String k, int type) { return tags.get(k) instanceof ListTag l ? l : new ListTag(); }
    public boolean hasUUID(String k) { return val(k) instanceof int[] a && a.length == 4; }

    public UUID getUUID(String k) {
        int[] a = (int[]) val(k);
        return new UUID((long) a[0] << 32 | a[1] & 0xFFFFFFFFL, (long) a[2] << 32 | a[3] & 0xFFFFFFFFL);
    }

    public void remove(String k) { tags.remove(k); }
    public Set<String> getAllKeys() { return tags.keySet(); }
    public boolean isEmpty() { return tags.isEmpty(); }
    public boolean equals(Object o) { return o instanceof CompoundTag c && tags.equals(c.tags); }
    public int hashCode() { return tags.hashCode(); }
    /**
     * Prints the backing map, not Minecraft's SNBT text.
     */
    public String toString() { return tags.toString(); }
}
