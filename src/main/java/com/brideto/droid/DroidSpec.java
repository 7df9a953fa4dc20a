package com.brideto.droid;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Everything that makes one droid different from another: modules, name and
 * remaining health. Stored as NBT, with a codec and a stream codec built on it.
 */
public record DroidSpec(int modules, String name, float health) {
    /**
     * The default spec has no modules, an empty name and health 1.0.
     */
    public static final DroidSpec FRESH = new DroidSpec(0, "", 1.0F);

    /**
     * Both codecs go through save/load, so a new field only needs adding there.
     */
    public static final Codec<DroidSpec> CODEC = CompoundTag.CODEC.xmap(DroidSpec::load, DroidSpec::save);
    public static final StreamCodec<ByteBuf, DroidSpec> STREAM_CODEC =
            ByteBufCodecs.COMPOUND_TAG.map(DroidSpec::load, DroidSpec::save);

    /**
     * This returns a copy with name and health carried over.
     */
    public DroidSpec withModules(int m) {
        return new DroidSpec(m, name, health);
    }

    public DroidSpec withHealth(float h) {
        return new DroidSpec(modules, name, h);
    }

    public CompoundTag save() {
        CompoundTag t = new CompoundTag();
        t.putInt("Modules", modules);
        t.putString("Name", name);
        t.putFloat("Health", health);
        return t;
    }

    public static DroidSpec load(CompoundTag t) {
        return new DroidSpec(t.getInt("Modules"), t.getString("Name"),
                t.contains("Health") ? t.getFloat("Health") : 1.0F);
    }
}
