/*
 * Tests right-click use on droids, the loyalty-to-mood mapping and the droid status overlay.
 * place() uses a droid item on the block below x, 1, 0 and returns the droid there. use() sets
 * sneaking, puts a stack in the main hand and interacts, so each call is one hand action.
 */
package com.brideto;

import static net.minecraft.world.InteractionResult.*;
import static org.junit.jupiter.api.Assertions.*;

import com.brideto.droid.*;
import com.brideto.droid.DroidEntity.Mood;
import com.brideto.registry.ModItems;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.*;
import net.minecraft.world.item.*;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.AABB;
import org.junit.jupiter.api.*;

/** J11 hand interactions, J20 loyalty and mood, J21 droid HUD. */
class HandsTest {
    static Game g;

    @BeforeAll
    static void boot() throws Exception { g = new Game(); }

    DroidEntity place(ServerPlayer p, Chassis c, int x) {
        g.hold(p, new ItemStack(ModItems.droid(c)));
        g.useOn(p, new BlockPos(x, 0, 0));
        return g.level.getEntitiesOfClass(DroidEntity.class, new AABB(new BlockPos(x, 1, 0)), d -> true).get(0);
    }

    InteractionResult use(ServerPlayer p, DroidEntity d, ItemStack s, boolean sneak) {
        p.setShiftKeyDown(sneak);
        g.hold(p, s);
        return g.interact(p, d);
    }

    @Test
    void handsOnOwnDroid() {
        ServerPlayer p = g.join("P"), o = g.join("O");
        DroidEntity d = place(p, Chassis.PROTOCOL, 2);
        String n = d.getName().getString();
        // An owner's empty-hand sneak use reports mood and loyalty; a new droid starts at 80%
        // loyalty.
        use(p, d, ItemStack.EMPTY, true);
        Mood m = d.getMood();
        assertEquals("§b[" + n + "] §7Mood: §e" + m.label + " " + m.icon + " §8| §7Loyalty: §a80%", g.lastMessage(p));
        float max = d.getMaxHealth();
        d.setHealth(max - 10);
        ItemStack fe = new ItemStack(Items.IRON_INGOT, 3), rs = new ItemStack(Items.REDSTONE, 2);
        // A non-owner gets PASS with iron, an empty hand, or a sneak with redstone, and no
        // message.
        for (ItemStack s : List.of(fe, ItemStack.EMPTY, rs))
            assertEquals(PASS, use(o, d, s, s == rs));
        assertTrue(o.messages.isEmpty());
        // At loyalty 10, a sneak use with redstone wipes memory. One redstone is used, loyalty
        // resets to 50, mood to DUTIFUL and mode to FOLLOW, and health is left alone.
        d.setLoyalty(10);
        use(p, d, rs, true);
        assertEquals(List.of(3, 1, 50, Mood.DUTIFUL, DroidMode.FOLLOW, max - 10), List.of(fe.getCount(), rs.getCount(), d.getLoyalty(), d.getMood(), d.getMode(), d.getHealth()));
        assertTrue(g.lastMessage(p).contains("memory banks wiped"));
        // Each iron ingot heals 8 and adds 4 loyalty: max - 10 becomes max - 2 with loyalty 54.
        // The next heal is capped at max with loyalty 58, and at full health the ingot gets PASS
        // and is kept.
        use(p, d, fe, false);
        assertEquals(List.of(max - 2, 54, 2), List.of(d.getHealth(), d.getLoyalty(), fe.getCount()));
        use(p, d, fe, false);
        assertEquals(PASS, use(p, d, fe, false));
        assertEquals(List.of(max, 58, 1), List.of(d.getHealth(), d.getLoyalty(), fe.getCount()));
        d.setHealth(1);
        // In creative mode the ingot still heals, from 1 to the 9 shown below, but is not used up.
        p.setGameMode(GameType.CREATIVE);
        use(p, d, fe, false);
        assertEquals(1, fe.getCount());
        // Empty-hand uses cycle GUARD, STAY, FOLLOW. Only GUARD stores the droid's block as guard
        // post, and each message shows current over max health.
        for (DroidMode k : List.of(DroidMode.GUARD, DroidMode.STAY, DroidMode.FOLLOW)) {
            assertEquals(CONSUME, use(p, d, ItemStack.EMPTY, false));
            assertEquals(k, d.getMode());
            assertEquals(k == DroidMode.GUARD ? d.blockPosition() : null, d.guardPos());
            assertTrue(g.lastMessage(p).startsWith("§b" + n + "§7: §f" + k.label + " §8| §a9/" + (int) max));
        }
        DroidEntity l = place(p, Chassis.LABOR, -3);
        // A labor droid's sneak use opens its cargo instead. 63 slots are 27 cargo plus the
        // player's 36, so slot 54 is the held hotbar slot, and shift-clicking it moves the
        // emeralds into cargo slot 0.
        use(p, l, ItemStack.EMPTY, true);
        assertFalse(g.lastMessage(p).contains("Loyalty"));
        ChestMenu menu = assertInstanceOf(ChestMenu.class, p.containerMenu);
        assertEquals(63, menu.slots.size());
        g.hold(p, new ItemStack(Items.EMERALD, 5));
        menu.clicked(54, 0, ClickType.QUICK_MOVE, p);
        assertEquals(5, l.cargo().getItem(0).getCount());
    }

    @Test
    void loyaltyAndMood() {
        DroidEntity d = place(g.join("L"), Chassis.ASTROMECH, 8);
        // Each loyalty value paired with the initials its mood label may start with; 150 and -5
        // also check clamping to 0..100.
        int[] at = {150, 100, 80, 79, 45, 44, 25, 24, 0, -5};
        String[] ok = "CD CD CD D D AS AS R R R".split(" ");
        for (int i = 0; i < at.length; i++) {
            d.setLoyalty(at[i]);
            assertEquals(Math.max(0, Math.min(100, at[i])), d.getLoyalty());
            assertTrue(ok[i].contains(d.getMood().label.substring(0, 1)));
        }
    }

    @Test
    void droidHud() {
        ServerPlayer p = g.player;
        DroidEntity a = place(p, Chassis.ASTROMECH, -8), b = place(p, Chassis.PROTOCOL, 11), x = place(g.join("X"), Chassis.COMBAT, 14);
        Minecraft mc = Minecraft.getInstance();
        // Only the viewer's own droids count, so the other player's droid at 1 health shows
        // nothing.
        x.setHealth(1);
        assertEquals(List.of(), mc.renderFrame().strings);
        b.setHealth(b.getMaxHealth() / 2);
        assertEquals(List.of(), mc.renderFrame().strings);
        List<String> strips = List.of(a.getName().getString(), "FOL", b.getName().getString(), "FOL");
        // Strips appear once an owned droid is below half health, not at exactly half, listing
        // each owned droid's name and mode. hideGui hides them, and holding the remote shows them
        // at full health.
        b.setHealth(b.getMaxHealth() / 2 - 1);
        assertEquals(strips, mc.renderFrame().strings);
        mc.options.hideGui = true;
        assertEquals(List.of(), mc.renderFrame().strings);
        mc.options.hideGui = false;
        b.setHealth(b.getMaxHealth());
        g.hold(p, new ItemStack(ModItems.DROID_REMOTE.get()));
        assertEquals(strips, mc.renderFrame().strings);
    }
}
