/*
 * Tests the restraining bolt, part drops from battle droid kills, and the compat helpers with
 * starwarsmod and the syndicate mod loaded. mob() spawns a registry entity at 3, 1, 3 with 1
 * health, drops() counts item entities in the ±9 box, and one Game serves all three tests.
 */
package com.brideto;

import static com.brideto.compat.CreditChips.*;
import static com.brideto.compat.StarWarsCompat.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brideto.droid.*;
import com.brideto.registry.*;
import com.starwarsmod.StarWarsMod;
import com.starwarsmod.api.Galaxy;
import com.starwarssyndicate.StarWarsSyndicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.*;

/** J15, J16, J24, J23 chip change: starwarsmod and syndicate loaded. */
class BoltAndCompatTest {
    static AABB ALL = new AABB(-9, -9, -9, 9, 9, 9);
    static Game g;

    @BeforeAll
    static void boot() throws Exception {
        g = new Game(StarWarsMod.class, StarWarsSyndicate.class);
    }

    Mob mob(String id) {
        // Health 1 leaves the mob badly damaged, the case the bolt tooltip says is easier to
        // reprogram.
        var m = (Mob) BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(id)).spawn(g.level, new BlockPos(3, 1, 3), MobSpawnType.COMMAND);
        m.setHealth(1);
        return m;
    }

    int drops() {
        return g.level.getEntitiesOfClass(ItemEntity.class, ALL).size();
    }

    @Test
    void boltConvertsOrFreezes() {
        var p = g.player;
        var bolt = g.hold(p, new ItemStack(ModItems.RESTRAINING_BOLT.get(), 99));
        Mob m, frozen = null;
        String[] ids = {"battle_droid", "super_battle_droid", "droideka"};
        // Expected module mask of the combat droid made from each mob type, indexed like ids.
        int[] mods = {0, 40, 9};
        int n = 0;
        // Runs at least one pass per mob type, then keeps going until some bolt use has frozen a
        // mob instead of converting it, capped at 90 uses in total.
        for (int t = 0; t < 3 || frozen == null && n < 90; t++) {
            do {
                g.interact(p, m = mob("starwarsmod:" + ids[t % 3]));
                n++;
                // A mob that survives the bolt must have its AI off. The latest frozen mob is kept
                // for the checks after the loop, and the same type is retried until one converts.
                if (!m.isRemoved()) assertTrue((frozen = m).isNoAi());
            } while (!m.isRemoved() && n < 90);
            // A conversion removes the mob and leaves one owned combat droid, which is discarded
            // so the next search finds only the new one.
            var d = g.level.getEntitiesOfClass(DroidEntity.class, ALL).get(0);
            assertTrue(d.isOwnedBy(p) && d.getType() == ModEntities.type(Chassis.COMBAT) && d.getModules() == mods[t % 3]
                    && g.lastMessage(p).contains("Reprogrammed"));
            d.discard();
        }
        // A second bolt on the frozen mob is refused with an "already has" message. The mob is
        // still frozen after 100 ticks and thawed after 200.
        g.interact(p, frozen);
        g.tick(100);
        assertTrue(frozen.isNoAi() && g.lastMessage(p).contains("already has"));
        g.tick(100);
        assertFalse(frozen.isNoAi());
        // The refused second bolt, the zombie and the creative-mode use spend none, so exactly n
        // bolts are gone.
        g.interact(p, mob("minecraft:zombie"));
        p.getAbilities().instabuild = true;
        g.interact(p, mob("starwarsmod:battle_droid"));
        assertEquals(99 - n, bolt.getCount());
    }

    @Test
    void droidKillsDropParts() {
        for (int i = 0; i < 9; i++) g.player.attack(mob("minecraft:zombie"));
        assertEquals(0, drops());
        // Each 1-health mob dies to one attack. Nine zombie kills must drop nothing, while up to
        // 30 battle droid kills are tried until something drops.
        for (int i = 0; i < 30 && drops() == 0; i++) g.player.attack(mob("starwarsmod:battle_droid"));
        assertTrue(drops() > 0);
    }

    @Test
    void compatWithStarWarsMods() {
        var p = g.join("Q");
        giveCredits(p, 40, "x");
        assertTrue(balance(p) == 40 && hasCreditBalance());
        record(p, "k", 2);
        assertEquals(2, Galaxy.count(p, "k"));
        assertEquals("imperialhoth", era() + worldName("hoth"));
        var inv = p.getInventory().items;
        inv.set(0, new ItemStack(swItem("credit_stick")));
        inv.set(1, new ItemStack(swItem("credit_chip")));
        assertTrue(take(p, 25) && inv.get(1).isEmpty() && total(p) == 100);
        assertTrue(take(p, 50) && total(p) == 50);
        var t = EntityType.ZOMBIE.spawn(g.server.getLevel(MinecraftServer.NETHER), p.blockPosition(), MobSpawnType.COMMAND);
        var c = new CompoundTag();
        c.putString("Name", "G");
        c.putUUID("Target", t.getUUID());
        c.putString("Dim", "the_nether");
        // Pos is a packed long that readPuck decodes with BlockPos.of, and Dim "the_nether"
        // becomes the NETHER level key.
        c.putLong("Pos", 99);
        var puck = new ItemStack(Items.EMERALD);
        puck.set(StarWarsSyndicate.PUCK.get(), c);
        var i = readPuck(puck).orElseThrow();
        assertEquals(new PuckIntel("G", i.targetId(), MinecraftServer.NETHER, BlockPos.of(99)), i);
        assertSame(t, findTarget(p, i).orElseThrow());
    }
}
