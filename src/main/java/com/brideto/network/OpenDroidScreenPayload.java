/*
 * Server-to-client payload holding only a droid's entity id, written as a VarInt; DroidNetwork
 * routes it to ClientPayloads.openDroid on the receiving side.
 */
package com.brideto.network;

import com.brideto.BrideTo;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * S2C: open the droid screen for the droid with the given entity id.
 */
public record OpenDroidScreenPayload(int entityId) implements CustomPacketPayload {

    public static final Type<OpenDroidScreenPayload> TYPE = new Type<>(BrideTo.id("open_droid"));

    /**
     * A VarInt keeps small entity ids to one or two bytes.
     */
    public static final StreamCodec<FriendlyByteBuf, OpenDroidScreenPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, OpenDroidScreenPayload::entityId,
            OpenDroidScreenPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
