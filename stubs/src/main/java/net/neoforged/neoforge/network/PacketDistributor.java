// Stand-in for NeoForge's PacketDistributor.
package net.neoforged.neoforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() { }

    public static void sendToServer(CustomPacketPayload payload) {
        Player local = Minecraft.getInstance().player;
        deliver(payload, false, local.level().getServer().getPlayerList().getPlayer(local.getUUID()));
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        Player local = Minecraft.getInstance().player;
        // Delivers only when the target is the local player, and any other player gets nothing;
        // NeoForge sends to that player's connection.
        if (local != null && local.getUUID().equals(player.getUUID())) deliver(payload, true, local);
    }

    @SuppressWarnings("unchecked")
    private static <T> void deliver(CustomPacketPayload payload, boolean toClient, Player receiver) {
        PayloadRegistrar.Registration<T> reg = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type());
        if (reg == null || reg.toClient() != toClient)
            throw new IllegalStateException("Payload not registered for this direction: " + payload.type().id());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        reg.codec().encode(buf, (T) payload);
        T decoded = reg.codec().decode(buf);
        // The handler runs at once on the caller's thread instead of after a network receive.
        reg.handler().handle(decoded, () -> receiver);
    }
}
