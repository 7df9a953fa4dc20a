/*
 * Tests that droid items, spawn eggs and the probe chassis place working entities, and checks the
 * exact tooltip lines and the creative tab order. One Game serves the class. The helpers build a
 * stack with optional specs, use it on top of a stone block at y 0, and fetch the droid standing
 * in the block above.
 */
package com.brideto;

import static com.brideto.droid.Chassis.*;
import static com.brideto.droid.DroidModule.*;
import static com.brideto.registry.ModItems.*;
import static java.util.stream.Collectors.joining;
import static org.junit.jupiter.api.Assertions.*;

import com.brideto.droid.*;
import com.brideto.registry.ModComponents;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.*;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.*;

/** J2, J6, J7: creative tab, droid items, spawn eggs, probe, tooltips. */
class ActivationTest {
    static Game g;

    @BeforeAll
    static void boot() throws Exception {
        g = new Game();
    }

    static ItemStack stack(Item i, DroidSpec... spec) {
        ItemStack s = new ItemStack(i);
        // Each spec overwrites the DROID component, so only the last one stays; with none, the
        // stack has no component.
        for (DroidSpec d : spec) s.set(ModComponents.DROID.get(), d);
        return s;
    }

    static DroidEntity use(Item i, int x, DroidSpec... spec) {
        ItemStack s = g.hold(g.player, stack(i, spec));
        g.useOn(g.player, new BlockPos(x, 0, 3));
        assertTrue(s.isEmpty());
        // Searches the one-block box above the clicked block at x, 3; get(0) throws if nothing
        // spawned there.
        return g.level.getEntitiesOfClass(DroidEntity.class, new AABB(x, 1, 3, x + 1, 2, 4)).get(0);
    }

    static String tip(Item i, DroidSpec... spec) {
        // skip(1) drops the first tooltip line, the item name, and the remaining lines are joined
        // with |.
        return stack(i, spec).getTooltipLines(Item.TooltipContext.EMPTY, null, TooltipFlag.NORMAL)
                .stream().skip(1).map(c -> c.getString()).collect(joining("|"));
    }

    @Test
    void droidItem() {
        // Modules are a bitmask. This spec fits armor plating and a blaster, names the droid Rex
        // and sets condition 0.5, shown in tooltips as a percentage.
        int m = ARMOR_PLATING.bit() | BLASTER.bit();
        DroidEntity d = use(droid(COMBAT), -3, new DroidSpec(m, "Rex", 0.5f));
        assertSame(COMBAT, d.chassis);
        assertSame(g.player, d.getOwner());
        assertEquals(m, d.getModules());
        // Expected health for a combat droid at half condition with armor plating fitted.
        assertEquals(21, d.getHealth());
        assertEquals(DroidMode.FOLLOW, d.getMode());
        assertEquals(180, d.getYRot());
        assertTrue(g.lastMessage(g.player).startsWith("§bRex §7online"));
        // Without a spec the droid gets a generated name of the form B1- plus three digits.
        d = use(droid(COMBAT), -6);
        assertTrue(d.getName().getString().matches("B1-\\d{3}"));
    }

    @Test
    void spawnEggsAndProbe() {
        // A spawn egg droid stays untamed, while a droid item makes the placing player its owner.
        DroidEntity d = use(EGGS.get(COMBAT).get(), 2);
        assertFalse(d.isTame());
        assertInstanceOf(ProbeDroidEntity.class, use(EGGS.get(PROBE).get(), 5));
        d = use(droid(PROBE), 8);
        // With the owner 7 blocks up for 100 ticks, the probe placed at y 1 must rise above y 5.
        // The player then goes back to the origin so later tests start there.
        g.player.setPos(8.5, 8, 12);
        g.tick(100);
        g.player.setPos(0.5, 1, 0.5);
        assertTrue(d.getY() > 5, "flies up to its owner");
    }

    @Test
    void tooltips() {
        assertEquals("Condition: 100%|No modules fitted|Use on a block to activate", tip(droid(PROBE)));
        assertEquals("Designation: Vic|Condition: 25%|+ Slicer module|Use on a block to activate",
                tip(droid(PROBE), new DroidSpec(SLICER.bit(), "Vic", 0.25f)));
        assertEquals("Frame for a labor droid|Mines ores and hauls loot (27 slots)", tip(chassis(LABOR)));
        assertEquals("Core part; a spare fitted as a module: +30% speed", tip(module(MOTIVATOR)));
        assertEquals("Module: fires blaster bolts", tip(module(BLASTER)));
        assertEquals("Use on your droid: orders, modules, pack up|Sneak-use: recall all droids"
                + "|Use on a data vault: send a slicer", tip(DROID_REMOTE.get()));
        assertEquals("Use on a battle droid, super battle droid or droideka|Freezes it, or reprograms it"
                + " into your combat droid|Damaged droids are easier to reprogram", tip(RESTRAINING_BOLT.get()));
    }

    @Test
    void creativeTab() {
        assertEquals("Star Wars Droids", TAB.get().getDisplayName().getString());
        // Each % becomes Chassis, Droid or Droid Spawn Egg, so the five chassis appear in the same
        // order in each group.
        String c = "|Astromech %|Protocol %|Combat %|Labor %|Probe %";
        assertEquals("Droid Workshop|Droid Remote|Restraining Bolt" + c.replace("%", "Chassis")
                + "|Motivator|Logic Core|Photoreceptor|Armor Plating|Slicer Module|Blaster Module|Droid Scrap"
                + c.replace("%", "Droid") + "|Imperial Data Vault" + c.replace("%", "Droid Spawn Egg"),
                TAB.get().getDisplayItems().stream().map(i -> i.getHoverName().getString()).collect(joining("|")));
    }
}
