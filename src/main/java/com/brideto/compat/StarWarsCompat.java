package com.brideto.compat;

import com.brideto.BrideTo;

import java.lang.reflect.Method;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;

/**
 * Every touchpoint with starwarsmod, behind one reflection boundary. The static
 * `Credits.give`/`balance` and `Galaxy.record`/`era`/`worldName` calls bind reflectively,
 * which keeps the core mod an optional dependency; anything missing falls back quietly.
 */
public final class StarWarsCompat {
    private StarWarsCompat() {}

    public static final String SW = "starwarsmod";

    /**
     * Null means not yet asked; the answer from ModList is cached after the first check.
     */
    private static Boolean loaded;
    public static boolean loaded() {
        if (loaded == null) loaded = ModList.get().isLoaded(SW);
        return loaded;
    }

    // reflected handles
    private static Method creditsGive, creditsBalance;
    private static Method galaxyRecord, galaxyEra, galaxyWorldName;

    /**
     * Set before binding, so a failed bind is not retried and the handles stay null for the rest
     * of the session.
     */
    private static boolean resolved;

    /**
     * Synchronized so concurrent first callers bind the handles only once.
     */
    private static synchronized void resolve() {
        if (resolved || !loaded()) return;
        resolved = true;
        try {
            Class<?> credits = Class.forName("com.starwarsmod.economy.Credits");
            creditsGive = credits.getMethod("give", ServerPlayer.class, int.class, String.class);
            creditsBalance = credits.getMethod("balance", ServerPlayer.class);
            // Nested so a Galaxy failure leaves the Credits handles bound; if Credits fails,
            // Galaxy is never tried.
            try {   // Galaxy is optional: if it can't be bound its handles stay null
                Class<?> galaxy = Class.forName("com.starwarsmod.api.Galaxy");
                galaxyRecord = galaxy.getMethod("record", ServerPlayer.class, String.class, int.class);
                galaxyEra = galaxy.getMethod("era");
                galaxyWorldName = galaxy.getMethod("worldName", String.class);
            } catch (ReflectiveOperationException ignored) {}
        } catch (ReflectiveOperationException | LinkageError e) {
            BrideTo.LOG.warn("starwarsmod is present but its credit API could not be bound; running with fallbacks", e);
        }
    }

    /**
     * Returns null both for an unbound handle and for any failed invocation; every caller maps
     * null to its own fallback.
     */
    private static Object call(Method m, Object... args) {
        resolve();
        if (m == null) return null;
        try { return m.invoke(null, args); }
        catch (ReflectiveOperationException | RuntimeException e) {
            BrideTo.LOG.debug("starwarsmod call {} failed", m.getName(), e);
            return null;
        }
    }

    /** Records {@code amount} under {@code key} through Galaxy.record when available. Silent fallback. */
    public static void record(ServerPlayer p, String key, int amount) {
        resolve();
        if (galaxyRecord != null) call(galaxyRecord, p, key, amount);
    }

    /** Current era id from starwarsmod, or "imperial" if it can't be read. */
    public static String era() {
        resolve();
        Object r = call(galaxyEra);
        // Null or a non-String result falls back to "imperial".
        return r instanceof String s ? s : "imperial";
    }

    /** World name for an id, or the id itself if the core can't resolve it. */
    public static String worldName(String id) {
        resolve();
        Object r = call(galaxyWorldName, id);
        return r instanceof String s ? s : id;
    }

    /**
     * Award credits: through the core per-player balance when present, otherwise as
     * credit chips plus an actionbar note.
     */
    public static void giveCredits(ServerPlayer p, int amount, String why) {
        if (amount <= 0) return;
        resolve();
        // When the core handle is bound, a failing call is only logged at debug level; no chips
        // are given instead.
        if (creditsGive != null) {
            call(creditsGive, p, amount, why);
        } else {
            CreditChips.give(p, amount);
            // The true flag shows the note on the actionbar rather than in chat; § codes set the
            // colours.
            if (why != null) p.displayClientMessage(
                    net.minecraft.network.chat.Component.literal("§6+" + amount + " ¢ §7" + why), true);
        }
    }

    /** Core balance if Credits.balance exists and answers, otherwise -1. */
    public static int balance(ServerPlayer p) {
        resolve();
        if (creditsBalance == null) return -1;
        Object r = call(creditsBalance, p);
        // -1 means no core balance, which keeps it distinct from a real balance of 0.
        return r instanceof Integer i ? i : -1;
    }

    public static boolean hasCreditBalance() {
        resolve();
        // Both handles are needed so that paying and reading go through the same balance.
        return creditsBalance != null && creditsGive != null;
    }

    public static String fmt(int credits) {
        // Locale.ROOT keeps the grouping as commas on any server locale: 12345 → "12,345 ¢".
        return String.format(java.util.Locale.ROOT, "%,d ¢", credits);
    }

    public static boolean isEntity(Entity e, String swPath) {
        net.minecraft.resources.ResourceLocation key =
                net.minecraft.core.registries.BuiltInRegistries.ENTITY_TYPE.getKey(e.getType());
        // Only an exact starwarsmod namespace and path match counts.
        return key.getNamespace().equals(SW) && key.getPath().equals(swPath);
    }

    /** Resolve a starwarsmod item by path without compile-time coupling to its registry class. */
    public static net.minecraft.world.item.Item swItem(String path) {
        net.minecraft.resources.ResourceLocation id =
                net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(SW, path);
        // Checked first because the item registry answers unknown ids with its default item
        // instead of null.
        return net.minecraft.core.registries.BuiltInRegistries.ITEM.containsKey(id)
                ? net.minecraft.core.registries.BuiltInRegistries.ITEM.get(id)
                : null;
    }

    // ---- guild puck reading — "starwars_syndicate" ----

    public static final String SYNDICATE = "starwars_syndicate";

    /** Decoded puck payload; no compile dependency on the syndicate mod. */
    public record PuckIntel(String target, java.util.Optional<java.util.UUID> targetId,
                            net.minecraft.resources.ResourceKey<net.minecraft.world.level.Level> dim,
                            net.minecraft.core.BlockPos lastKnown) {}

    /** Read a guild puck stack's payload via its data-component codec → CompoundTag. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static java.util.Optional<PuckIntel> readPuck(ItemStack stack) {
        // The syndicate mod is checked on every call; unlike starwarsmod, this is not cached.
        if (stack.isEmpty() || !ModList.get().isLoaded(SYNDICATE)) return java.util.Optional.empty();
        net.minecraft.resources.ResourceLocation id =
                net.minecraft.resources.ResourceLocation.fromNamespaceAndPath(SYNDICATE, "puck");
        net.minecraft.core.component.DataComponentType type =
                net.minecraft.core.registries.BuiltInRegistries.DATA_COMPONENT_TYPE.get(id);
        if (type == null || type.codec() == null) return java.util.Optional.empty();
        Object value = stack.get(type);
        if (value == null) return java.util.Optional.empty();
        try {
            // Encoding the component through its own codec to NBT lets the fields be read by name
            // without the syndicate classes.
            net.minecraft.nbt.Tag tag = (net.minecraft.nbt.Tag) type.codec()
                    .encodeStart(net.minecraft.nbt.NbtOps.INSTANCE, value).result().orElse(null);
            if (!(tag instanceof net.minecraft.nbt.CompoundTag c)) return java.util.Optional.empty();
            // A missing Dim means the overworld; a malformed id throws and is caught below.
            var dim = net.minecraft.resources.ResourceKey.create(net.minecraft.core.registries.Registries.DIMENSION,
                    net.minecraft.resources.ResourceLocation.parse(
                            c.contains("Dim") ? c.getString("Dim") : "minecraft:overworld"));
            return java.util.Optional.of(new PuckIntel(
                    c.getString("Name"),
                    c.hasUUID("Target") ? java.util.Optional.of(c.getUUID("Target")) : java.util.Optional.empty(),
                    dim, net.minecraft.core.BlockPos.of(c.getLong("Pos"))));
        } catch (RuntimeException e) {
            BrideTo.LOG.debug("could not decode guild puck", e);
            return java.util.Optional.empty();
        }
    }

    /** Locate the puck's target as a loaded entity by UUID, trying the recorded dimension first. */
    public static java.util.Optional<Entity> findTarget(ServerPlayer p, PuckIntel intel) {
        if (intel.targetId().isEmpty()) return java.util.Optional.empty();
        // Null when that dimension is not loaded on this server.
        net.minecraft.server.level.ServerLevel level = p.server.getLevel(intel.dim());
        if (level != null) {
            Entity e = level.getEntity(intel.targetId().get());
            if (e != null) return java.util.Optional.of(e);
        }
        // fall back to scanning every loaded level
        for (net.minecraft.server.level.ServerLevel l : p.server.getAllLevels()) {
            Entity e = l.getEntity(intel.targetId().get());
            if (e != null) return java.util.Optional.of(e);
        }
        return java.util.Optional.empty();
    }

}
