// Stand-in for Minecraft's ByteBufCodecs: VarInt and binary-NBT stream codecs.
package net.minecraft.network.codec;

import io.netty.buffer.*;
import net.minecraft.nbt.*;
import java.io.*;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
        int v = value;
        for (; (v & ~0x7F) != 0; v >>>= 7) buf.writeByte(v & 0x7F | 0x80);
        buf.writeByte(v);
    }, buf -> {
        int v = 0;
        // Reads with no length limit, while Minecraft throws once a VarInt runs past five bytes.
        for (int s = 0; ; s += 7) {
            byte b = buf.readByte();
            v |= (b & 0x7F) << s;
            if (b >= 0) return v;
        }
    });
    StreamCodec<ByteBuf, CompoundTag> COMPOUND_TAG = StreamCodec.of((buf, tag) -> {
        try {
            NbtIo.write(tag, new ByteBufOutputStream(buf));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }, buf -> {
        try {
            return NbtIo.read(new ByteBufInputStream(buf));
        } catch (IOException e) { throw new UncheckedIOException(e); }
    });
}
