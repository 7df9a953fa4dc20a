// Stand-in for Minecraft's NbtIo: a CompoundTag in binary NBT form.
package net.minecraft.nbt;

import java.io.*;
import java.util.*;

public final class NbtIo {
    private static final List<Class<?>> IDS = Arrays.asList(null, Byte.class, null, Integer.class, Long.class,
            Float.class, Double.class, null, String.class, ListTag.class, CompoundTag.class, int[].class);

    public static void write(CompoundTag tag, DataOutput o) throws IOException {
        // Omits the empty root name that Minecraft's NbtIo.write puts between the type byte and
        // the payload.
        o.writeByte(10);
        put(tag, o);
    }

    public static CompoundTag read(DataInput in) throws IOException { return (CompoundTag) get(in.readByte(), in); }
    private static int id(Tag t) { return IDS.indexOf(t instanceof Tag.Value v ? v.v.getClass() : t.getClass()); }

    private static void put(Tag t, DataOutput o) throws IOException {
        if (t instanceof CompoundTag c) {
            for (Map.Entry<String, Tag> e : c.tags.entrySet()) {
                o.writeByte(id(e.getValue()));
                o.writeUTF(e.getKey());
                put(e.getValue(), o);
            }
            o.writeByte(0);
        } else if (t instanceof ListTag l) {
            o.writeByte(l.isEmpty() ? 0 : id(l.get(0)));
            o.writeInt(l.size());
            for (Tag x : l) put(x, o);
        } else switch (((Tag.Value) t).v) {
            case Byte b -> o.writeByte(b);
            case Integer i -> o.writeInt(i);
            case Long l -> o.writeLong(l);
            case Float f -> o.writeFloat(f);
            case Double d -> o.writeDouble(d);
            case String s -> o.writeUTF(s);
            case int[] a -> {
                o.writeInt(a.length);
                for (int i : a) o.writeInt(i);
            }
            default -> throw new IOException("Unknown tag " + t);
        }
    }

    private static Tag get(int id, DataInput in) throws IOException {
        return switch (id) {
            case 1 -> new Tag.Value(in.readByte());
            case 3 -> new Tag.Value(in.readInt());
            case 4 -> new Tag.Value(in.readLong());
            case 5 -> new Tag.Value(in.readFloat());
            case 6 -> new Tag.Value(in.readDouble());
            case 8 -> new Tag.Value(in.readUTF());
            case 9 -> {
                ListTag l = new ListTag();
                int t = in.readByte();
                for (int n = in.readInt(); n-- > 0; ) l.add(get(t, in));
                yield l;
            }
            case 10 -> {
                CompoundTag c = new CompoundTag();
                for (int t; (t = in.readByte()) != 0; ) c.put(in.readUTF(), get(t, in));
                yield c;
            }
            // Any id not matched above is read as an int array, so short, byte-array and
            // long-array tags are misread; Minecraft throws on ids it does not know.
            default -> {
                int[] a = new int[in.readInt()];
                for (int i = 0; i < a.length; i++) a[i] = in.readInt();
                yield new Tag.Value(a);
            }
        };
    }
}
