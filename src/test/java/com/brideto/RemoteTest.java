/*
 * Exercises the Droid Remote through the Game harness. One server player holds the remote and uses
 * it on spawned droids. It also presses buttons on the client screen that opens, or sends
 * DroidCommandPayload packets directly. The Game and player are static and shared by every test,
 * so reset clears sneaking, moves the player to (0, 1, 0) and discards nearby droids before each
 * one. Assertions compare chat lines exactly, § colour codes included.
 */
package com.brideto;

import static com.brideto.droid.Chassis.*;
import static com.brideto.droid.DroidMode.*;
import static com.brideto.droid.DroidModule.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brideto.droid.*;
import com.brideto.network.*;
import com.brideto.network.DroidCommandPayload.*;
import com.brideto.registry.*;
import com.starwarsmod.StarWarsMod;
import com.starwarsmod.economy.Credits;
import com.starwarssyndicate.StarWarsSyndicate;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.neoforged.neoforge.network.PacketDistributor;
import org.junit.jupiter.api.*;

/** J8-J10: the Droid Remote, its screen and the commands it sends. */
class RemoteTest {
    static Game g;
    static ServerPlayer p;
    Minecraft mc = Minecraft.getInstance();

    @BeforeAll
    static void boot() throws Exception {
        p = (g = new Game(StarWarsMod.class, StarWarsSyndicate.class)).player;
    }

    @BeforeEach
    void reset() {
        p.setShiftKeyDown(false);
        p.setPos(0, 1, 0);
        // Droids left by an earlier test would skew the recall count and the entity lookups, so
        // every droid within 99 blocks is discarded.
        g.level.getEntitiesOfClass(DroidEntity.class, p.getBoundingBox().inflate(99), d -> true).forEach(Entity::discard);
    }

    DroidEntity spawn(Chassis c, int x) {
        // Spawns stand at y = 1, z = 3, so a droid spawned at x = 0 guards the area around 0, 1,
        // 3.
        return ModEntities.type(c).spawn(g.level, new BlockPos(x, 1, 3), MobSpawnType.COMMAND);
    }

    /**
     * m is a module bit mask made by ORing DroidModule.bit() values. The first use makes the
     * untamed droid answer to the player, and the second opens its screen.
     */
    DroidEntity open(Chassis c, int m) {
        var d = spawn(c, 0);
        d.setModules(m);
        g.hold(p, new ItemStack(ModItems.DROID_REMOTE.get()));
        g.interact(p, d);
        g.interact(p, d);
        return d;
    }

    ItemStack inv(Item i) {
        return p.getInventory().items.stream().filter(s -> s.is(i)).findFirst().get();
    }

    void press(String l) {
        // Presses the first widget whose label starts with l, so "§c" picks the red-coded confirm
        // button. No match throws and fails the test.
        mc.screen.children().stream().filter(b -> b.getMessage().getString().startsWith(l)).findFirst().get().onPress();
    }

    void send(Entity d, Command c) {
        // Skips the screen and sends straight to the server, so the server's ownership and module
        // checks are hit directly.
        PacketDistributor.sendToServer(new DroidCommandPayload(d.getId(), c));
    }

    String msg() {
        return g.lastMessage(p);
    }

    @Test
    void remoteTamesWipesOpensRecalls() {
        DroidEntity d = spawn(ASTROMECH, 0), e = spawn(PROBE, 2);
        e.tame(g.join("Other"));
        spawn(COMBAT, 70).tame(p);
        g.hold(p, new ItemStack(ModItems.DROID_REMOTE.get()));
        g.interact(p, d);
        assertTrue(msg().endsWith("§7now answers to you."));
        g.interact(p, e);
        assertEquals("§cThat droid ignores your remote.", msg());
        send(e, Command.STAY);
        // A STAY from someone who doesn't own the probe is expected to leave its mode alone.
        assertEquals(FOLLOW, e.getMode());
        p.setShiftKeyDown(true);
        g.interact(p, d);
        assertEquals(50, d.getLoyalty());
        assertTrue(msg().startsWith("§7[Memory Wipe]"));
        p.setShiftKeyDown(false);
        g.interact(p, d);
        assertTrue(mc.renderFrame().strings.contains(d.getName().getString()));
        press("Stay");
        p.setShiftKeyDown(true);
        g.use(p);
        // Sneak-using in the air recalls, and d goes from STAY back to FOLLOW. The count reads one
        // droid although the combat droid at x = 70 is owned too.
        assertEquals("§b1 droid §7recalled.", msg());
        assertEquals(FOLLOW, d.getMode());
    }

    @Test
    void screenButtonsAndClosing() {
        open(PROBE, 0);
        assertEquals(7, mc.screen.children().size());
        var d = open(PROTOCOL, BLASTER.bit());
        assertEquals(6, mc.screen.children().size());
        mc.tick();
        assertNotNull(mc.screen);
        d.discard();
        // The screen stays while its droid lives and closes on the first client tick after the
        // droid is discarded.
        mc.tick();
        assertNull(mc.screen);
        d = open(COMBAT, 0);
        p.setPos(30, 1, 0);
        press("Stay");
        // From 30 blocks away the Stay press changes nothing, and the next tick closes the screen.
        assertEquals(FOLLOW, d.getMode());
        mc.tick();
        assertNull(mc.screen);
    }

    @Test
    void buttonsCommandDroid() {
        // The astromech is opened last, so presses go to its screen until the labor droid is used
        // again.
        DroidEntity l = open(LABOR, MOTIVATOR.bit()), d = open(ASTROMECH, PHOTORECEPTOR.bit() | SLICER.bit());
        String who = "§b" + d.getName().getString() + "§7: ", lw = "§b" + l.getName().getString() + "§7: needs a ";
        press("Guard");
        assertEquals(GUARD, d.getMode());
        assertEquals(who + "Guarding area around 0, 1, 3", msg());
        press("Stay");
        assertEquals(STAY, d.getMode());
        assertEquals(who + "Standing by", msg());
        press("Light");
        assertEquals(who + "Light §aon", msg());
        // Makes the first registered structure start at (0, 64, -97). From the droid at z = 3 that
        // is 3 + 97 = 100 blocks, and it lies north because z falls.
        g.level.structureStarts.put(new BlockPos(0, 64, -97),
                g.level.registryAccess().registryOrThrow(Registries.STRUCTURE).holders().findFirst().get());
        var z = EntityType.ZOMBIE.spawn(g.level, new BlockPos(0, 1, -9), MobSpawnType.COMMAND);
        press("Long");
        assertTrue(p.messages.contains(who + "nearest structure: §fVillage plains§7, 100 blocks north §8(0, -97)"));
        assertEquals(who + "1 hostile life form detected nearby.", msg());
        press("Long");
        assertEquals("§7Sensors recharging (10s).", msg());
        var t = new CompoundTag();
        t.putUUID("Target", z.getUUID());
        var puck = new ItemStack(Items.EMERALD);
        puck.set(StarWarsSyndicate.PUCK.get(), t);
        // The emerald carries a PUCK tag whose Target is the zombie's UUID. Decrypting reads it
        // from the offhand and makes the zombie glow.
        p.getInventory().offhand.set(0, puck);
        press("Decrypt");
        assertEquals(who + "puck decrypted. §fthe mark§7 is at §e0 1 -9§7 in §foverworld§7 (8 blocks north)", msg());
        assertTrue(z.hasEffect(MobEffects.GLOWING));
        d.setHealth(12);
        press("Sell");
        mc.tick();
        // Sell only asks to confirm: the droid survives a tick and dies only when the red button
        // is pressed.
        assertTrue(d.isAlive());
        press("§c");
        assertFalse(d.isAlive());
        assertEquals(5, inv(ModItems.DROID_SCRAP.get()).getCount());
        assertEquals(60, Credits.balance(p));
        send(l, Command.SCAN);
        assertEquals(lw + "probe chassis or an enhanced photoreceptor to scan.", msg());
        send(l, Command.DECRYPT_PUCK);
        assertEquals(lw + "slicer module for that.", msg());
        l.cargo().addItem(new ItemStack(Items.IRON_INGOT));
        g.interact(p, l);
        press("Cargo");
        assertTrue(p.containerMenu.getSlot(0).getItem().is(Items.IRON_INGOT));
        g.interact(p, l);
        press("Pack");
        assertNull(mc.screen);
        // Pack closes the screen and yields a labor droid item whose spec keeps the module mask
        // and name. The cargo's iron ingot drops beside where the droid stood.
        assertEquals(new DroidSpec(MOTIVATOR.bit(), l.getName().getString(), 1f), inv(ModItems.droid(LABOR)).get(ModComponents.DROID.get()));
        assertEquals(1, g.level.getEntitiesOfClass(ItemEntity.class, l.getBoundingBox().inflate(2), i -> i.getItem().is(Items.IRON_INGOT)).size());
    }
}
