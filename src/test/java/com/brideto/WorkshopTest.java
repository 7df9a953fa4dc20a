/*
 * Drives the Droid Workshop menu by simulated clicks and reads its status line from the rendered
 * frame. Before each test a workshop is placed on a fresh column, the inventory is cleared, and
 * the block is used to open its menu. Menu slots 0 to 5 are inputs (frame, motivator, core, eye
 * and two modules) and 6 is the output. Inventory slot 9 appears as menu slot 7, which is where
 * the helpers drop parts in.
 */
package com.brideto;

import static com.brideto.droid.Chassis.*;
import static com.brideto.droid.DroidModule.*;
import static com.brideto.registry.ModItems.*;
import static net.minecraft.world.inventory.ClickType.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brideto.droid.DroidModule;
import com.brideto.droid.DroidSpec;
import com.brideto.item.DroidItem;
import com.brideto.registry.ModComponents;
import com.brideto.workshop.DroidWorkshopBlockEntity;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** J3, J4, J5: building and refitting droids at the workshop, and its screen. */
class WorkshopTest {
    static Game g;
    static ServerPlayer p;
    static int n;
    /**
     * JUnit builds a new instance per test, so n++ in this initializer gives every test its own x
     * for the workshop.
     */
    BlockPos w = new BlockPos(n++, 1, 3);
    AbstractContainerMenu m;

    @BeforeEach
    void open() throws Exception {
        if (g == null) p = (g = new Game()).player;
        p.getInventory().clearContent();
        g.hold(p, new ItemStack(DROID_WORKSHOP.get()));
        // The first use places the workshop on the block below w, and the second opens its menu.
        g.useOn(p, w.offset(0, -1, 0));
        g.useOn(p, w);
        m = p.containerMenu;
    }

    ItemStack mod(DroidModule d) {
        return new ItemStack(module(d));
    }

    void shift(ItemStack s) {
        p.getInventory().setItem(9, s);
        // Quick-move sends the stack into the first input slot that takes it.
        m.clicked(7, 0, QUICK_MOVE, p);
    }

    void put(int slot, ItemStack s) {
        p.getInventory().setItem(9, s);
        m.clicked(7, 0, PICKUP, p);
        // Picking up and then clicking a slot targets that one slot, for example a second slicer
        // into slot 5.
        m.clicked(slot, 0, PICKUP, p);
    }

    void fill(DroidModule... mods) {
        for (var s : List.of(new ItemStack(chassis(ASTROMECH)), mod(MOTIVATOR), mod(LOGIC_CORE), mod(PHOTORECEPTOR))) shift(s);
        for (var d : mods) shift(mod(d));
    }

    String line() {
        // The status line is the last string drawn.
        return Minecraft.getInstance().renderFrame().strings.getLast();
    }

    @Test
    void build() {
        fill(SLICER, BLASTER);
        assertEquals("Ready: Astromech droid (2 modules)", line());
        m.clicked(6, 0, QUICK_MOVE, p);
        var b = p.getInventory().getItem(8);
        assertTrue(b.is(droid(ASTROMECH)));
        // Only the extra modules enter the mask; the frame and the three core parts add no bits.
        assertEquals(SLICER.bit() | BLASTER.bit(), DroidItem.spec(b).modules());
        for (int i = 0; i < 7; i++) assertTrue(m.getSlot(i).getItem().isEmpty());
    }

    @Test
    void refit() {
        var d = new ItemStack(droid(PROBE));
        d.set(ModComponents.DROID.get(), new DroidSpec(SLICER.bit() | BLASTER.bit(), "V", 0.5f));
        shift(d);
        shift(mod(ARMOR_PLATING));
        m.clicked(6, 0, PICKUP, p);
        // Taking a refit keeps the name and sets the third spec value to 1. It returns the
        // replaced slicer and blaster to inventory slots 0 and 1.
        assertEquals(new DroidSpec(ARMOR_PLATING.bit(), "V", 1), DroidItem.spec(m.getCarried()));
        var inv = p.getInventory().items;
        assertTrue(inv.get(0).is(module(SLICER)) && inv.get(1).is(module(BLASTER)));
        m.clicked(0, 0, PICKUP, p);
        shift(mod(ARMOR_PLATING));
        assertEquals("Refit: put new modules in (or take some out)", line());
        shift(mod(SLICER));
        assertEquals("Ready: refit (2 modules)", line());
        m.clicked(6, 0, QUICK_MOVE, p);
        assertTrue(inv.get(2).is(module(ARMOR_PLATING)));
    }

    @Test
    void errors() {
        assertEquals("Insert a chassis frame, or a droid to refit", line());
        shift(new ItemStack(chassis(LABOR)));
        assertEquals("Needs a motivator", line());
        shift(mod(MOTIVATOR));
        assertEquals("Needs a logic core", line());
        shift(mod(LOGIC_CORE));
        assertEquals("Needs a photoreceptor", line());
        put(4, mod(SLICER));
        put(5, mod(SLICER));
        assertEquals("Can't fit two of the same module", line());
        var in = ((DroidWorkshopBlockEntity) g.level.getBlockEntity(w)).inputs();
        // Writing through the block entity skips the menu's slot checks, so redstone can reach a
        // module slot.
        in.setItem(5, new ItemStack(Items.REDSTONE));
        assertEquals("Module slots take droid modules only", line());
        in.setItem(5, ItemStack.EMPTY);
        put(0, new ItemStack(droid(LABOR)));
        assertEquals("Refit: core slots must be empty", line());
        in.setItem(0, new ItemStack(Items.STONE));
        // Slot numbers in messages count from 1, so input 0 is Slot 1.
        assertEquals("Slot 1 takes a chassis frame or a droid", line());
    }

    @Test
    void keptAndDropped() throws Exception {
        fill(SLICER);
        var reg = g.level.registryAccess();
        var tag = g.level.getBlockEntity(w).saveWithoutMetadata(reg);
        g.level.destroyBlock(w, false, p);
        // Breaking the block drops its five stored stacks: the frame, the three core parts and the
        // slicer.
        assertEquals(5, g.level.getEntitiesOfClass(ItemEntity.class, new AABB(w)).size());
        open();
        // Loading the saved tag into the rebuilt workshop at the same w restores its contents.
        g.level.getBlockEntity(w).loadWithComponents(tag, reg);
        assertEquals("Ready: Astromech droid (1 module)", line());
    }

    @Test
    void screen() {
        fill();
        assertEquals(List.of("Droid Workshop", "Inventory", "Frame", "Mtr", "Core", "Eye", "Mod", "Mod", "Ready: Astromech droid"), Minecraft.getInstance().renderFrame().strings);
    }
}
