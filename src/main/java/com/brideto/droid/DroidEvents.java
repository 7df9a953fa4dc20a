package com.brideto.droid;

import com.brideto.compat.StarWarsCompat;
import com.brideto.item.RestrainingBoltItem;
import com.brideto.registry.ModItems;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * Cross-cutting droid hooks:
 * - bolted mobs stay frozen until the bolt wears off (the deadline is stored in entity NBT)
 * - droid-like mobs killed by a player occasionally drop droid scrap, modules or parts
 * - following (FOLLOW) droids accompany their owner through dimension changes
 */
@EventBusSubscriber(modid = "starwars_droids")
public final class DroidEvents {
    private DroidEvents() {}

    /** Frozen bolted entities and their countdown are persisted in the entity's own NBT. */
    @SubscribeEvent
    public static void tick(EntityTickEvent.Post e) {
        if (!(e.getEntity() instanceof net.minecraft.world.entity.Mob mob)) return;
        // Only server-side mobs with AI off can be bolted ones.
        if (!mob.isNoAi() || mob.level().isClientSide) return;
        // distinguish "we froze it" from designed no-AI mobs via the flag we set
        if (!mob.getPersistentData().contains(RestrainingBoltItem.BOLTED)) return;
        // Deadline in level game-time ticks.
        long until = mob.getPersistentData().getLong(RestrainingBoltItem.BOLTED);
        // A spark every 10 ticks, twice a second.
        if (mob.tickCount % 10 == 0) {
            ((net.minecraft.server.level.ServerLevel) mob.level()).sendParticles(
                    net.minecraft.core.particles.ParticleTypes.ELECTRIC_SPARK,
                    mob.getX(), mob.getY() + mob.getBbHeight() * 0.7, mob.getZ(), 1, 0.2, 0.2, 0.2, 0.02);
        }
        // Clearing the flag first means this mob is no longer matched once its AI is back on.
        if (mob.level().getGameTime() >= until) {
            mob.getPersistentData().remove(RestrainingBoltItem.BOLTED);
            mob.setNoAi(false);
        }
    }

    /**
     * Player kills of droid-like mobs (anything the restraining bolt can convert, or R2-D2)
     * may drop droid scrap, a module, armor plating from super battle droids, or a combat
     * chassis from battle droids.
     */
    @SubscribeEvent
    public static void drops(net.neoforged.neoforge.event.entity.living.LivingDropsEvent e) {
        net.minecraft.world.entity.LivingEntity dead = e.getEntity();
        // The killer must be a player, by the source's causing entity.
        if (!(e.getSource().getEntity() instanceof net.minecraft.world.entity.player.Player)) return;
        // skip mobs the restraining bolt can't convert, except R2-D2
        if (RestrainingBoltItem.convertChance(dead) < 0.0f && !StarWarsCompat.isEntity(dead, "r2d2")) return;

        net.minecraft.util.RandomSource rnd = dead.getRandom();
        java.util.List<net.minecraft.world.item.ItemStack> loot = new java.util.ArrayList<>();
        // Each roll is independent, so one kill can yield several drops; here 60% for 1–2 scrap.
        if (rnd.nextFloat() < 0.6f) loot.add(new net.minecraft.world.item.ItemStack(ModItems.DROID_SCRAP.get(), 1 + rnd.nextInt(2)));
        if (rnd.nextFloat() < 0.08f) {
            // One of these three, equally likely, on an 8% roll.
            DroidModule[] mods = {DroidModule.MOTIVATOR, DroidModule.LOGIC_CORE, DroidModule.PHOTORECEPTOR};
            loot.add(new net.minecraft.world.item.ItemStack(ModItems.module(mods[rnd.nextInt(mods.length)])));
        }
        if (StarWarsCompat.isEntity(dead, "super_battle_droid") && rnd.nextFloat() < 0.10f) {
            loot.add(new net.minecraft.world.item.ItemStack(ModItems.module(DroidModule.ARMOR_PLATING)));
        }
        if (StarWarsCompat.isEntity(dead, "battle_droid") && rnd.nextFloat() < 0.04f) {
            loot.add(new net.minecraft.world.item.ItemStack(ModItems.chassis(Chassis.COMBAT)));
        }
        for (net.minecraft.world.item.ItemStack s : loot) {
            // Spawned half a block above the body.
            e.getDrops().add(new net.minecraft.world.entity.item.ItemEntity(
                    dead.level(), dead.getX(), dead.getY() + 0.5, dead.getZ(), s));
        }
    }

    /**
     * Pending followers keyed by player UUID; cleared on arrival or logout.
     */
    private static final java.util.Map<java.util.UUID, java.util.List<DroidEntity>> TRAVELLING = new java.util.HashMap<>();

    /** Remember the owner's following droids when they walk through a portal/teleporter. */
    @SubscribeEvent
    public static void leaving(net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent e) {
        if (!(e.getEntity() instanceof net.minecraft.server.level.ServerPlayer p)) return;
        // Taken before the player leaves; the droids stay where they are until arrived() moves
        // them.
        java.util.List<DroidEntity> mine = DroidEntity.ownedBy(p, 40).stream()
                .filter(d -> d.getMode() == DroidMode.FOLLOW).toList();
        // An empty list is not stored, so arrived() returns early.
        if (!mine.isEmpty()) TRAVELLING.put(p.getUUID(), mine);
    }

    @SubscribeEvent
    public static void arrived(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent e) {
        if (!(e.getEntity() instanceof net.minecraft.server.level.ServerPlayer p)) return;
        // Removed so each snapshot is used only once.
        java.util.List<DroidEntity> mine = TRAVELLING.remove(p.getUUID());
        if (mine == null) return;
        net.minecraft.server.level.ServerLevel to = p.serverLevel();
        for (DroidEntity d : mine) {
            // Droids that died or were removed after the snapshot are skipped.
            if (d.isAlive() && !d.isRemoved()) {
                // Placed one block off on X and Z; the empty set makes the coordinates absolute,
                // facing the player's yaw with level pitch.
                d.teleportTo(to, p.getX() + 1, p.getY(), p.getZ() + 1,
                        java.util.Set.of(), p.getYRot(), 0);
            }
        }
    }

    @SubscribeEvent
    public static void logout(net.neoforged.neoforge.event.entity.player.PlayerEvent.PlayerLoggedOutEvent e) {
        // Drops a snapshot left by a trip that never completed.
        TRAVELLING.remove(e.getEntity().getUUID());
    }
}
