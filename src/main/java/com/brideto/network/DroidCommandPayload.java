package com.brideto.network;

import com.brideto.BrideTo;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * C2S: a command for a droid. One payload carries every command.
 */
public record DroidCommandPayload(int entityId, Command command) implements CustomPacketPayload {

    /**
     * Encoded by ordinal, so reordering or inserting constants changes what each number means to
     * the other side. FOLLOW, STAY and GUARD must keep names matching DroidMode constants.
     */
    public enum Command {
        FOLLOW, STAY, GUARD,
        TOGGLE_WORK,
        SCAN,           // probe chassis / photoreceptor scan
        DECRYPT_PUCK,
        CARGO,          // open cargo GUI
        PACK_UP,
        SALVAGE
    }

    /**
     * Channel id, registered as client-to-server in DroidNetwork.
     */
    public static final Type<DroidCommandPayload> TYPE = new Type<>(BrideTo.id("droid_command"));

    public static final StreamCodec<FriendlyByteBuf, DroidCommandPayload> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.VAR_INT, DroidCommandPayload::entityId,
            // Sent as the ordinal; out-of-range values wrap instead of failing to decode.
            ByteBufCodecs.VAR_INT.map(i -> Command.values()[Math.floorMod(i, Command.values().length)], Command::ordinal), DroidCommandPayload::command,
            DroidCommandPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
