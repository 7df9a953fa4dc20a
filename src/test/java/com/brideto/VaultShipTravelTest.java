/*
 * Covers data-vault slicing and scanning, astromech starship repair, and droids following their
 * owner between dimensions, all in one static Game with starwarsmod loaded. Each test joins its
 * own named player, so ownership, chat, credits and Galaxy counters stay separate. put places a
 * droid by using its item on the block below, then returns the entity that appeared that tick.
 */
package com.brideto;

import static com.brideto.droid.Chassis.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brideto.droid.*;
import com.brideto.registry.*;
import com.brideto.workshop.DataVaultBlock;
import com.starwarsmod.StarWarsMod;
import com.starwarsmod.api.Galaxy;
import com.starwarsmod.economy.Credits;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityTravelToDimensionEvent;
import org.junit.jupiter.api.*;

/** J13 data vault and scans, J14 starship repair, J17 travel with the owner. */
class VaultShipTravelTest {
    static Game g;

    @BeforeAll
    static void boot() throws Exception {
        g = new Game(StarWarsMod.class);
    }

    DroidEntity put(ServerPlayer p, Chassis c, int x) {
        g.hold(p, new ItemStack(ModItems.droid(c)));
        g.useOn(p, new BlockPos(x, 0, 0));
        // tickCount == 0 picks the droid just placed over any older one in that block. If none is
        // found, get(0) throws.
        return g.level.getEntitiesOfClass(DroidEntity.class, new AABB(new BlockPos(x, 1, 0)), d -> d.tickCount == 0).get(0);
    }

    @Test
    void vaultSlicedAndScanned() throws Exception {
        var p = g.join("V");
        BlockPos v = new BlockPos(8, 1, 0);
        g.level.setBlock(v, ModBlocks.DATA_VAULT.get().defaultBlockState(), Block.UPDATE_ALL);
        g.useOn(p, v);
        // Before any slicer droid is placed, using the vault only reports it as encrypted.
        assertTrue(g.lastMessage(p).contains("Encrypted"));
        DroidEntity r2 = put(p, ASTROMECH, -8), probe = put(p, PROBE, 12);
        r2.setMode(DroidMode.STAY);
        g.useOn(p, v);
        assertTrue(g.lastMessage(p).contains("rolls up to slice the vault"));
        // The astromech is pulled out of STAY into FOLLOW when it goes to slice.
        assertEquals(DroidMode.FOLLOW, r2.getMode());
        g.tick(100);
        assertTrue(g.lastMessage(p).contains("Imperial Data Vault §a✔ [Scan Complete]"));
        assertEquals(85, probe.getLoyalty());
        assertEquals(1, Galaxy.count(p, "droid_scans"));
        // After 100 ticks the probe's scan is done (loyalty 85 and one droid_scans count), while
        // the vault is still unsliced.
        assertFalse(g.level.getBlockState(v).getValue(DataVaultBlock.SLICED));
        g.tick(300);
        assertTrue(g.level.getBlockState(v).getValue(DataVaultBlock.SLICED));
        assertTrue(p.messages.contains("§a" + r2.getName().getString() + " cracked the vault!"));
        assertFalse(g.level.getEntitiesOfClass(ItemEntity.class, new AABB(v.above()), e -> true).isEmpty());
        assertTrue(Credits.balance(p) >= 60);
        // 300 more ticks finish the slice: the block turns SLICED, loot drops above it, at least
        // 60 credits arrive and the player gets luck.
        assertTrue(p.hasEffect(MobEffects.LUCK));
        g.useOn(p, v);
        assertEquals("§7The vault is open and its memory wiped.", g.lastMessage(p));
    }

    @Test
    void astromechRepairsRiddenStarship() throws Exception {
        var p = g.join("S");
        p.setPos(-15, 1, 0);
        DroidEntity r2 = put(p, ASTROMECH, -12);
        r2.setWorking(true);
        LivingEntity ship = StarWarsMod.STARSHIP.get().spawn(g.level, p.blockPosition(), MobSpawnType.COMMAND);
        ship.setHealth(5);
        p.startRiding(ship);
        g.tick(80);
        // The ship is ridden by its owner at 5 health and gains 10 within 80 ticks, so 5 + 10 =
        // 15. The working astromech gains loyalty for it.
        assertEquals(15, ship.getHealth());
        assertTrue(g.lastMessage(p).contains("hull stabilized (+10 HP)!"));
        assertEquals(85, r2.getLoyalty());
        assertEquals(1, Galaxy.count(p, "droid_ship_repairs"));
        ship.setHealth(ship.getMaxHealth());
        g.tick(80);
        // At full hull health no repair happens, so loyalty stays at 85.
        assertEquals(85, r2.getLoyalty());
    }

    @Test
    void followersTravelWithOwner() throws Exception {
        var p = g.join("T");
        var nether = g.server.getLevel(MinecraftServer.NETHER);
        DroidEntity a = put(p, COMBAT, 5), b = put(p, COMBAT, -5);
        b.setMode(DroidMode.STAY);
        p.teleportTo(nether, 30, 70, 30, 0, 0);
        assertSame(nether, a.level());
        assertEquals(31, a.getX());
        // The following droid arrives one block off the owner's (30, 30) in both x and z. The
        // staying droid remains in the overworld.
        assertEquals(31, a.getZ());
        assertSame(g.level, b.level());
        // Cancels, at lowest priority, any dimension change by a sneaking entity. The final check
        // expects a, already in the nether, not to move when a freshly joined T player teleports
        // there.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, (EntityTravelToDimensionEvent e) -> e.setCanceled(e.getEntity().isShiftKeyDown()));
        p.setShiftKeyDown(true);
        p.teleportTo(g.level, 0, 1, 0, 0, 0);
        g.server.getPlayerList().remove(p);
        g.join("T").teleportTo(nether, 0, 70, 0, 0, 0);
        assertEquals(31, a.getX());
    }
}
