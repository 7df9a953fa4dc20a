/*
 * Static helpers carry out the droid's specialist assists, each sending particles, sounds or chat
 * to the owner or player. Per-droid cooldowns and per-player last-seen values sit in static
 * HashMaps keyed by UUID, which all droids and levels share. The shown code only ever overwrites
 * these entries. Every helper casts the level to ServerLevel or takes a ServerPlayer, so all of
 * them run on the server side. pretty and compass format the structure and direction text used by
 * scan and decryptPuck.
 */
package com.brideto.droid;

import com.mojang.datafixers.util.Pair;
import com.brideto.BrideTo;
import com.brideto.compat.StarWarsCompat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.levelgen.structure.Structure;

/** Specialist assists: buffer pulse, repair, translator, threat marking, structure scan, puck decryption. */
public final class DroidRoles {
    /**
     * Holds only static helpers and is never instantiated.
     */
    private DroidRoles() {
    }

    /* ---------- astromech: emergency buffer pulse ---------- */
    private static final Map<UUID, Long> PULSE_COOLDOWN =
            new HashMap<>();

    static void assistOwnerInCombat(DroidEntity droid, Player owner) {
        // Acts only below 55% health, for example under 11 of 20.
        if (owner.getHealth() >= owner.getMaxHealth() * 0.55F) return;
        ServerLevel level = (ServerLevel) droid.level();
        long now = level.getGameTime();
        Long ready = PULSE_COOLDOWN.get(droid.getUUID());
        // The cooldown entry holds the game time when the next pulse is allowed.
        if (ready != null && ready > now) return;
        // The cooldown is stored before the effects apply, and its length comes from
        // droid.workInterval(300).
        PULSE_COOLDOWN.put(droid.getUUID(), now + droid.workInterval(300));
        // Regeneration lasts 160 ticks and absorption 300 ticks, both at level I, with the
        // ambient, visible and icon flags set.
        owner.addEffect(new MobEffectInstance(
                MobEffects.REGENERATION, 160, 0, true, true, true));
        owner.addEffect(new MobEffectInstance(
                MobEffects.ABSORPTION, 300, 0, true, true, true));
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                owner.getX(), owner.getY() + 1, owner.getZ(), 16, 0.4, 0.5, 0.4, 0.08);
        droid.beep();
        owner.displayClientMessage(Component.literal(
                "\u00a7b[" + droid.getName().getString() + "] \u00a7a\u26a1 Emergency shield & bacta boost deployed!"), true);
    }

    /* ---------- repair-arm: fixes the owner's worn gear ---------- */
    static void repairGear(DroidEntity droid, Player owner) {
        // The scan order gives priority to armor, then offhand, then the held item, then the rest
        // of the inventory.
        List<ItemStack> order = new ArrayList<>();
        order.addAll(owner.getInventory().armor);
        order.addAll(owner.getInventory().offhand);
        order.add(owner.getMainHandItem());
        order.addAll(owner.getInventory().items);
        for (ItemStack s : order) {
            if (s.isEmpty() || !s.isDamageableItem() || !s.isDamaged()) continue;
            // Restores 5% of maximum durability with a minimum of 1, so a 250-durability tool
            // gains 12.
            int fix = Math.max(1, s.getMaxDamage() / 20);
            s.setDamageValue(Math.max(0, s.getDamageValue() - fix));
            ServerLevel level = (ServerLevel) droid.level();
            level.sendParticles(ParticleTypes.ELECTRIC_SPARK,
                    owner.getX(), owner.getY() + 1, owner.getZ(), 5, 0.3, 0.4, 0.3, 0.05);
            if (droid.getRandom().nextInt(3) == 0) droid.beep();
            // Only the first damaged item is repaired on each call.
            return;
        }
    }

    /* ---------- language & trade module ---------- */
    private static final Map<UUID, Integer> LAST_BALANCE = new HashMap<>();

    /**
     * Holds the last game tick each player was handled, for the once-per-tick guard.
     */
    private static final Map<UUID, Long> LAST_TICK = new HashMap<>();

    static void translate(DroidEntity droid, ServerPlayer p) {
        long now = p.serverLevel().getGameTime();
        Long last = LAST_TICK.get(p.getUUID());
        if (last != null && last == now) return; // advance once per player per tick, even with multiple droids
        LAST_TICK.put(p.getUUID(), now);

        boolean nearVillager = !p.serverLevel().getEntitiesOfClass(
                AbstractVillager.class, p.getBoundingBox().inflate(8)).isEmpty();
        if (nearVillager) {
            // Hero of the Village lasts 60 ticks and is refreshed while a villager is within 8
            // blocks; a logic core raises it to level II.
            p.addEffect(new MobEffectInstance(
                    MobEffects.HERO_OF_THE_VILLAGE, 60,
                    droid.has(DroidModule.LOGIC_CORE) ? 1 : 0, true, false, true));
        }

        // Everything below runs only when StarWarsCompat reports credit balance support.
        if (!StarWarsCompat.hasCreditBalance()) return;
        boolean nearTrader = !p.serverLevel().getEntitiesOfClass(
                Mob.class, p.getBoundingBox().inflate(8),
                m -> StarWarsCompat.isEntity(m, "citizen")
                        || StarWarsCompat.isEntity(m, "jabba")).isEmpty();
        int bal = StarWarsCompat.balance(p);
        // A negative balance counts as unreadable and is not recorded.
        if (bal < 0) return;
        // The balance is recorded even with no trader near, so changes made elsewhere are absorbed
        // and never rewarded later.
        Integer prev = LAST_BALANCE.put(p.getUUID(), bal);
        // There is nothing to adjust on the first reading, with no change, or with no trader near.
        if (!nearTrader || prev == null || prev == bal) return;
        int delta = bal - prev;
        // Swings above 20000 credits are ignored.
        if (Math.abs(delta) > 20000) return;
        float rate = droid.has(DroidModule.LOGIC_CORE) ? 0.15F : 0.1F;
        // Spending 150 returns 15 at a 0.1 rate, or round(22.5) = 23 with a logic core; a change
        // of 4 rounds to 0 and is skipped.
        int adj = Math.round(Math.abs(delta) * rate);
        if (adj <= 0) return;
        // spending: get a discount back; selling: pocket extra
        StarWarsCompat.giveCredits(p, adj,
                delta < 0 ? droid.getName().getString() + " haggled a discount"
                        : droid.getName().getString() + " talked up the price");
        // Re-reading after the payout stops the bonus from counting as a new trade on the next
        // tick.
        LAST_BALANCE.put(p.getUUID(), StarWarsCompat.balance(p));
    }

    /* ---------- threat-assess module ---------- */
    private static final Map<UUID, Integer> LAST_COUNT = new HashMap<>();

    static void markHostiles(DroidEntity droid, double range) {
        // Counts living entities that implement Enemy and are alive within range of the droid.
        List<LivingEntity> hostiles = droid.level().getEntitiesOfClass(LivingEntity.class,
                droid.getBoundingBox().inflate(range),
                e -> e instanceof Enemy && e.isAlive());
        for (LivingEntity e : hostiles) {
            // Glowing lasts 60 ticks, so repeated calls keep hostiles outlined.
            e.addEffect(new MobEffectInstance(
                    MobEffects.GLOWING, 60, 0, true, false));
        }
        // A droid seen for the first time is compared against 0.
        int before = LAST_COUNT.getOrDefault(droid.getUUID(), 0);
        LAST_COUNT.put(droid.getUUID(), hostiles.size());
        // Alerts only when the count rises and the owner is within 64 blocks.
        if (hostiles.size() > before && droid.getOwner() instanceof ServerPlayer owner
                && owner.distanceTo(droid) < 64) {
            owner.displayClientMessage(Component.literal(
                    "\u00a7c\u26a0 \u00a7b" + droid.getName().getString() + "\u00a77: " + hostiles.size()
                            + " hostile" + (hostiles.size() == 1 ? "" : "s") + " in range"), true);
            droid.beep();
        }
    }

    /* ---------- scan module ---------- */
    private static final Map<UUID, Long> SCAN_COOLDOWN = new HashMap<>();

    public static void scan(DroidEntity droid, ServerPlayer p) {
        ServerLevel level = (ServerLevel) droid.level();
        long now = level.getGameTime();
        Long ready = SCAN_COOLDOWN.get(droid.getUUID());
        if (ready != null && ready > now) {
            p.sendSystemMessage(Component.literal(
                    "\u00a77Sensors recharging (" + (ready - now) / 20 + "s)."));
            return;
        }
        SCAN_COOLDOWN.put(droid.getUUID(), now + 200); // 10s

        // Every registered structure is a candidate.
        List<Holder<Structure>> all =
                new ArrayList<>();
        level.registryAccess().registryOrThrow(Registries.STRUCTURE)
                .holders().forEach(all::add);
        // The radius is in chunks, hence the times 16 in the message; at sensorScale 1.0 that is
        // 24 chunks or 384 blocks.
        int radius = (int) (24.0 * droid.sensorScale());
        Pair<BlockPos, Holder<Structure>> hit = null;
        // Any runtime failure in the search is logged at debug level and reported as no structure
        // found.
        try {
            hit = level.getChunkSource().getGenerator().findNearestMapStructure(level,
                    HolderSet.direct(all), droid.blockPosition(), radius, false);
        } catch (RuntimeException e) {
            BrideTo.LOG.debug("probe scan failed", e);
        }
        long hostiles = level.getEntitiesOfClass(LivingEntity.class, droid.getBoundingBox().inflate(32.0 * droid.sensorScale()),
                e -> e instanceof Enemy).size();

        String who = "\u00a7b" + droid.getName().getString() + "\u00a77: ";
        if (hit == null) {
            p.sendSystemMessage(Component.literal(
                    who + "no structures within " + radius * 16 + " blocks."));
        } else {
            BlockPos at = hit.getFirst();
            // The name is the prettified key path, with the namespace added in dark grey unless it
            // is minecraft, and "structure" is used when the holder has no key.
            String name = hit.getSecond().unwrapKey()
                    .map(k -> pretty(k.location().getPath())
                            + (k.location().getNamespace().equals("minecraft") ? "" : " \u00a78("
                            + k.location().getNamespace() + ")"))
                    .orElse("structure");
            // Distance and bearing are horizontal only and measured from the droid, not the
            // player.
            double dx = at.getX() + 0.5 - droid.getX();
            double dz = at.getZ() + 0.5 - droid.getZ();
            p.sendSystemMessage(Component.literal(who + "nearest structure: \u00a7f" + name
                    + "\u00a77, " + (int) Math.sqrt(dx * dx + dz * dz) + " blocks " + compass(dx, dz)
                    + " \u00a78(" + at.getX() + ", " + at.getZ() + ")"));
        }
        p.sendSystemMessage(Component.literal(
                who + hostiles + " hostile life form" + (hostiles == 1 ? "" : "s") + " detected nearby."));
        droid.beep();
    }

    /* ---------- slicer: decrypt a Syndicate guild puck ---------- */
    public static void decryptPuck(DroidEntity droid, ServerPlayer p) {
        String who = "\u00a7b" + droid.getName().getString() + "\u00a77: ";
        if (!droid.has(DroidModule.SLICER)) {
            p.sendSystemMessage(Component.literal(
                    who + "needs a slicer module for that."));
            return;
        }
        // Reads the main hand first and falls back to the offhand.
        ItemStack puck = p.getMainHandItem();
        Optional<StarWarsCompat.PuckIntel> intel =
                StarWarsCompat.readPuck(puck);
        if (intel.isEmpty()) {
            puck = p.getOffhandItem();
            intel = StarWarsCompat.readPuck(puck);
        }
        if (intel.isEmpty()) {
            p.sendSystemMessage(Component.literal(
                    who + "hold a Syndicate guild puck in your other hand."));
            return;
        }
        var info = intel.get();
        var live = StarWarsCompat.findTarget(p, info);
        // An empty target name reads as "the mark".
        String name = info.target().isEmpty() ? "the mark" : info.target();
        if (live.isPresent()) {
            Entity e = live.get();
            // Distance and compass bearing are added only when the target shares the player's
            // level.
            p.sendSystemMessage(Component.literal(who + "puck decrypted. \u00a7f"
                    + name + "\u00a77 is at \u00a7e" + e.getBlockX() + " " + e.getBlockY() + " " + e.getBlockZ()
                    + "\u00a77 in \u00a7f" + e.level().dimension().location().getPath()
                    + (e.level() == p.level()
                    ? "\u00a77 (" + (int) e.distanceTo(p) + " blocks "
                    + compass(e.getX() - p.getX(), e.getZ() - p.getZ()) + ")" : "")));
            // A living target in the player's level glows for 200 ticks.
            if (e instanceof LivingEntity le && e.level() == p.level()) {
                le.addEffect(new MobEffectInstance(
                        MobEffects.GLOWING, 200, 0, true, false));
            }
        } else {
            // With no live entity found, the puck's stored last position and dimension are
            // reported instead.
            BlockPos at = info.lastKnown();
            p.sendSystemMessage(Component.literal(who + "puck decrypted. No live signal;"
                    + " last known fix \u00a7e" + at.getX() + " " + at.getY() + " " + at.getZ()
                    + "\u00a77 in \u00a7f" + info.dim().location().getPath()));
        }
        droid.beep();
    }

    static String pretty(String path) {
        // Keeps the text after the last slash with underscores turned into spaces, so
        // "ancient_city" becomes "Ancient city"; if that text is empty, the raw path is returned.
        String s = path.substring(path.lastIndexOf('/') + 1).replace('_', ' ');
        return s.isEmpty() ? path : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    static String compass(double dx, double dz) {
        String[] dirs = {"south", "south-west", "west", "north-west", "north", "north-east", "east", "south-east"};
        // The angle is 0 toward +z (south), 90 toward -x (west) and 180 toward -z (north).
        double angle = Mth.atan2(-dx, dz) * Mth.RAD_TO_DEG;
        // Rounding to 45-degree sectors and wrapping with floorMod maps -90 degrees to index 6,
        // which is east.
        return dirs[Math.floorMod((int) Math.round(angle / 45D), 8)];
    }
}
