/*
 * Registers the mod's two custom payloads with NeoForge and carries out droid commands sent by
 * clients. A command packet names a droid by entity id. The server looks that id up in the
 * sender's own level and silently drops the packet unless the entity is a living DroidEntity owned
 * by the sender and within 24 blocks. Only after those checks does it switch on the command. The
 * screen-opening payload travels the other way and is handed straight to ClientPayloads.openDroid.
 */
package com.brideto.network;

import com.brideto.client.ClientPayloads;
import com.brideto.compat.StarWarsCompat;
import com.brideto.droid.Chassis;
import com.brideto.droid.DroidEntity;
import com.brideto.droid.DroidMode;
import com.brideto.droid.DroidModule;
import com.brideto.droid.DroidRoles;
import com.brideto.registry.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/**
 * Network layer. Packets are small and the server re-validates every claim
 * (ownership, distance) before acting on a command.
 */
public final class DroidNetwork {

    /**
     * Compared against distanceToSqr, so no square root is needed: 24 blocks becomes 576.
     */
    private static final double REACH_SQR = 24 * 24; // blocks²

    private DroidNetwork() {
    }

    public static void register(RegisterPayloadHandlersEvent event) {
        // Every payload registered through this registrar is tagged with network version "1".
        PayloadRegistrar registrar = event.registrar("1");

        registrar.playToClient(
                OpenDroidScreenPayload.TYPE,
                OpenDroidScreenPayload.STREAM_CODEC,
                (msg, ctx) -> ClientPayloads.openDroid(msg));

        registrar.playToServer(
                DroidCommandPayload.TYPE,
                DroidCommandPayload.STREAM_CODEC,
                DroidNetwork::command);
    }

    private static void command(DroidCommandPayload msg, IPayloadContext ctx) {
        // Packets whose context has no server-side player are ignored.
        if (!(ctx.player() instanceof ServerPlayer player)) return;
        // The lookup only searches the sender's current level, so an id from another dimension, a
        // stale id, or an id for a non-droid entity all end here.
        if (!(player.level().getEntity(msg.entityId()) instanceof DroidEntity droid)) return;
        if (!droid.isAlive() || !droid.isOwnedBy(player) || droid.distanceToSqr(player) > REACH_SQR) return;

        // Prefix for every reply: the droid name in aqua (§b), then the rest in gray (§7).
        String who = "§b" + droid.getName().getString() + "§7: ";
        switch (msg.command()) {
            case FOLLOW, STAY, GUARD -> {
                // This relies on these three command names matching DroidMode constants exactly;
                // valueOf throws IllegalArgumentException on any mismatch.
                DroidMode mode = DroidMode.valueOf(msg.command().name());
                droid.setMode(mode);
                // Passing true shows the text on the action bar rather than in chat; GUARD also
                // shows the position being guarded.
                player.displayClientMessage(Component.literal(who + mode.label
                        + (mode == DroidMode.GUARD ? " around " + droid.blockPosition().toShortString() : "")), true);
                droid.beep();
            }
            case TOGGLE_WORK -> {
                droid.setWorking(!droid.isWorking());
                // The on/off text is read after the flip, so it reports the new state.
                player.displayClientMessage(Component.literal(who + droid.chassis.workLabel
                        + (droid.isWorking() ? " §aon" : " §coff")), true);
            }
            case SCAN -> {
                // Scanning is allowed for a probe chassis or for any droid carrying the
                // photoreceptor module; anything else gets a chat explanation.
                if (droid.chassis == Chassis.PROBE
                        || droid.has(DroidModule.PHOTORECEPTOR)) {
                    DroidRoles.scan(droid, player);
                } else {
                    player.sendSystemMessage(Component.literal(who
                            + "needs a probe chassis or an enhanced photoreceptor to scan."));
                }
            }
            case DECRYPT_PUCK -> DroidRoles.decryptPuck(droid, player);
            case CARGO -> {
                // For a non-labor chassis the command does nothing and sends no message.
                if (droid.chassis == Chassis.LABOR) {
                    droid.openCargo(player);
                }
            }
            case PACK_UP -> {
                ItemStack item = droid.packUp();
                // When the item does not fit in the inventory, it is dropped at the player instead
                // of being lost.
                if (!player.getInventory().add(item)) {
                    player.drop(item, false);
                }
                player.level().playSound(null, player.blockPosition(),
                        SoundEvents.BEACON_DEACTIVATE, SoundSource.NEUTRAL, 0.6F, 1.8F);
            }
            case SALVAGE -> {
                // scrap per module, plus credits scaled by the droid's remaining health
                int modules = DroidModule.of(droid.getModules()).size();
                // The base value grows by 30 per module and is scaled by the health fraction; for
                // example, 2 modules at 10/20 health gives (60 + 60) × 0.5 = 60 credits and 3 + 2
                // = 5 scrap.
                int value = Math.round((60 + 30 * modules) * (droid.getHealth() / droid.getMaxHealth()));
                ItemStack scrap = new ItemStack(ModItems.DROID_SCRAP.get(), 3 + modules);
                if (!player.getInventory().add(scrap)) player.drop(scrap, false);
                // The cargo is spilled at the droid's position before discard, so its contents
                // survive the salvage.
                Containers.dropContents(player.level(), droid.blockPosition(), droid.cargo());
                droid.discard();
                StarWarsCompat
                        .giveCredits(player, value, "Sold " + droid.getName().getString() + " for parts");
                player.level().playSound(null, droid.blockPosition(),
                        SoundEvents.ANVIL_DESTROY, SoundSource.NEUTRAL, 0.6F, 1.4F);
            }
        }
    }
}
