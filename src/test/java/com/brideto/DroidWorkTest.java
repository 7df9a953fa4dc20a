/*
 * Tests each chassis's work and the combat and death rules, with starwarsmod loaded for credits
 * and citizens. put() places a droid item carrying a module mask, send() sends command payloads to
 * the server, and spend() spends 100 credits between ticks.
 */
package com.brideto;

import static com.brideto.droid.Chassis.*;
import static com.brideto.network.DroidCommandPayload.Command.*;
import static net.minecraft.world.effect.MobEffects.*;
import static net.minecraft.world.entity.EntityType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brideto.droid.*;
import com.brideto.network.*;
import com.brideto.registry.*;
import com.starwarsmod.StarWarsMod;
import com.starwarsmod.economy.Credits;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

/** J12 chassis work, goals and bolts; J18 combat rules and death. */
class DroidWorkTest {
    static Game g;
    static ServerPlayer p;
    static AABB ALL = new AABB(-99, -9, -99, 99, 99, 99);

    @BeforeEach
    void clean() throws Exception {
        // The Game is built on first use and kept in static fields, so the world carries across
        // tests. That is why every other entity is discarded and the player's health, sneaking and
        // position are reset before each test.
        if (g == null) p = (g = new Game(StarWarsMod.class)).player;
        g.level.getEntitiesOfClass(Entity.class, ALL, e -> e != p).forEach(Entity::discard);
        p.setHealth(20);
        p.setShiftKeyDown(false);
        p.teleportTo(.5, 1, .5);
    }

    DroidEntity put(Chassis c, int mods, int x, int z) {
        // Sets the DROID component on the held stack: the given modules, an empty name and full
        // condition.
        g.hold(p, new ItemStack(ModItems.droid(c))).set(ModComponents.DROID.get(), new DroidSpec(mods, "", 1));
        g.useOn(p, new BlockPos(x, 0, z));
        return g.level.getEntitiesOfClass(DroidEntity.class, new AABB(x, 1, z, x + 1, 2, z + 1)).get(0);
    }

    void send(DroidEntity d, DroidCommandPayload.Command c) {
        PacketDistributor.sendToServer(new DroidCommandPayload(d.getId(), c));
    }

    <T extends Entity> T mob(EntityType<T> t, int x, int z) {
        return t.spawn(g.level, new BlockPos(x, 1, z), MobSpawnType.COMMAND);
    }

    void spend() {
        g.tick(10);
        Credits.give(p, -100, "");
        g.tick(10);
    }

    @Test
    void astromechLightsRepairsAndShields() {
        DroidEntity d = put(ASTROMECH, 0, 2, 0);
        LivingEntity z = mob(ZOMBIE, 5, 5);
        // The first toggle turns work on, and a light block appears at the astromech's position;
        // toggling off removes it.
        send(d, TOGGLE_WORK);
        g.tick(5);
        BlockPos light = d.blockPosition();
        assertTrue(g.level.getBlockState(light).is(Blocks.LIGHT));
        send(d, TOGGLE_WORK);
        g.tick(1);
        assertTrue(g.level.getBlockState(light).isAir());
        ItemStack vest = new ItemStack(Items.IRON_CHESTPLATE);
        // A damaged chestplate in armor slot 2 and 5 health let the third toggle show repair,
        // regeneration and absorption within 100 ticks.
        vest.setDamageValue(100);
        p.getInventory().armor.set(2, vest);
        send(d, TOGGLE_WORK);
        p.setHealth(5);
        g.tick(100);
        assertTrue(vest.getDamageValue() < 100 && p.hasEffect(REGENERATION) && p.hasEffect(ABSORPTION));
        g.tick(200);
        // Across these 300 ticks exactly one Emergency message is sent, and the nearby zombie is
        // left unharmed.
        assertEquals(1, p.messages.stream().filter(m -> m.contains("Emergency")).count());
        assertEquals(z.getMaxHealth(), z.getHealth());
    }

    @Test
    void protocolHeroAndHaggle() {
        Credits.give(p, 1000, "");
        DroidEntity d = put(PROTOCOL, 0, 2, 0);
        mob(VILLAGER, 4, 4);
        g.tick(10);
        assertTrue(p.hasEffect(HERO_OF_THE_VILLAGE));
        mob(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse("starwarsmod:citizen")), -3, 3);
        spend();
        // Spending 100 near the protocol droid costs 90 (1000 to 910). With a logic core the next
        // 100 costs 85 (910 to 825), and Hero of the Village rises to amplifier 1.
        assertEquals(910, Credits.balance(p));
        d.discard();
        put(PROTOCOL, DroidModule.LOGIC_CORE.bit(), 2, 0);
        spend();
        assertEquals(825, Credits.balance(p));
        assertEquals(1, p.getEffect(HERO_OF_THE_VILLAGE).getAmplifier());
    }

    @Test
    void probeMarksHostilesAndWarns() {
        put(PROBE, 0, 2, 0);
        LivingEntity z = mob(ZOMBIE, 10, 10);
        g.tick(40);
        // Hostiles 10 blocks off on both axes are marked glowing and counted in the warning, which
        // uses singular and plural.
        assertTrue(z.hasEffect(GLOWING));
        assertTrue(g.lastMessage(p).contains("1 hostile in range"));
        mob(CREEPER, -10, 10);
        g.tick(40);
        assertTrue(g.lastMessage(p).contains("2 hostiles in range"));
    }

    @Test
    void laborCollectsAndMinesNearPost() {
        DroidEntity d = put(LABOR, 0, 2, 0);
        send(d, GUARD);
        send(d, TOGGLE_WORK);
        // On guard with work on, the labor droid must put three emeralds in cargo slot 0 and the
        // mined ore in slot 1 within 300 ticks. After FOLLOW, a replaced ore is left alone.
        g.level.addFreshEntity(new ItemEntity(g.level, 4, 1, 2, new ItemStack(Items.EMERALD, 3)));
        BlockPos ore = new BlockPos(6, 0, 4);
        var iron = Blocks.IRON_ORE.defaultBlockState();
        g.level.setBlock(ore, iron, Block.UPDATE_ALL);
        g.tick(300);
        assertEquals(3, d.cargo().getItem(0).getCount());
        assertTrue(g.level.getBlockState(ore).isAir() && d.cargo().getItem(1).is(Items.IRON_ORE));
        send(d, FOLLOW);
        g.level.setBlock(ore, iron, Block.UPDATE_ALL);
        g.tick(300);
        assertTrue(g.level.getBlockState(ore).is(Blocks.IRON_ORE));
    }

    @Test
    void combatGuardsPatrolAndSparesFriends() {
        DroidEntity d = put(COMBAT, 0, 0, -6), r2 = put(ASTROMECH, 0, 0, 3);
        send(d, GUARD);
        g.tick(5);
        // A sneak attack by the owner must not make the combat droid target the player.
        p.setShiftKeyDown(true);
        p.attack(d);
        p.setShiftKeyDown(false);
        g.tick(150);
        assertNotSame(p, d.getTarget());
        LivingEntity z = mob(ZOMBIE, 0, 8), c = mob(CREEPER, 3, -4);
        g.tick(300);
        assertFalse(z.isAlive());
        // The zombie is killed but the creeper is spared, and neither the player nor the astromech
        // is hurt.
        assertEquals(c.getMaxHealth(), c.getHealth());
        assertEquals(20, p.getHealth());
        assertEquals(r2.getMaxHealth(), r2.getHealth());
        d.teleportTo(.5, 1, 20);
        g.tick(100);
        // 121 is 11 squared: moved 25 blocks away, the guard must come back within 11 blocks of
        // its post at 0.5, 1, -5.5.
        assertTrue(d.distanceToSqr(.5, 1, -5.5) <= 121);
        send(d, FOLLOW);
        p.teleportTo(9, 1, 9);
        g.tick(100);
        assertTrue(d.distanceTo(p) < 7);
    }

    @Test
    void combatRulesAndDeath() {
        DroidEntity d = put(ASTROMECH, 0, 2, 0), o = put(COMBAT, 0, 2, 2);
        float h = d.getHealth();
        p.attack(d);
        // A normal hit from the owner and a hit from the owner's own combat droid leave health
        // unchanged; only a sneak attack does damage.
        assertFalse(d.hurt(g.level.damageSources().mobAttack(o), 5));
        assertEquals(h, d.getHealth());
        p.setShiftKeyDown(true);
        p.attack(d);
        assertTrue(d.getHealth() < h);
        for (var e : java.util.List.of(POISON, HUNGER, REGENERATION))
            assertFalse(d.addEffect(new MobEffectInstance(e, 100, 0)));
        assertTrue(d.addEffect(new MobEffectInstance(GLOWING, 100, 0)));
        d.cargo().addItem(new ItemStack(Items.EMERALD));
        while (d.isAlive()) p.attack(d);
        var drops = g.level.getEntitiesOfClass(ItemEntity.class, ALL).stream().map(ItemEntity::getItem).toList();
        assertTrue(drops.stream().anyMatch(s -> s.is(ModItems.DROID_SCRAP.get())) && drops.stream().anyMatch(s -> s.is(Items.EMERALD)));
    }
}
