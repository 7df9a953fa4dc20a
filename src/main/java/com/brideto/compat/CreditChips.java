package com.brideto.compat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;

/**
 * Credits as physical items in the player's inventory, used when starwarsmod's credit API
 * is not available. Denominations are starwarsmod's credit case, stick and chip; if none of
 * them is registered, emeralds stand in.
 */
public final class CreditChips {
    /**
     * Static helpers only; never instantiated.
     */
    private CreditChips() {}

    /** Item → value. Listed largest first; only items actually registered are included. */
    public record Denomination(net.minecraft.world.item.Item item, int value) {}

    private static List<Denomination> cache;

    public static List<Denomination> denominations() {
        // Built on first call and then kept, so the registry is read once; the list order is
        // largest value first.
        if (cache == null) {
            List<Denomination> d = new ArrayList<>();
            var caseItem = StarWarsCompat.swItem("credit_case");
            var stick = StarWarsCompat.swItem("credit_stick");
            var chip = StarWarsCompat.swItem("credit_chip");
            if (caseItem != null) d.add(new Denomination(caseItem, 500));
            if (stick != null) d.add(new Denomination(stick, 100));
            if (chip != null) d.add(new Denomination(chip, 25));
            // With no credit item registered, emeralds carry the chip value of 25 so payments
            // still work.
            if (d.isEmpty()) d.add(new Denomination(net.minecraft.world.item.Items.EMERALD, 25));
            cache = List.copyOf(d);
        }
        return cache;
    }

    public static int valueOf(ItemStack stack) {
        // The first matching denomination wins; the stack is worth value × count, e.g. 3 sticks =
        // 300.
        for (Denomination d : denominations()) if (stack.is(d.item())) return d.value() * stack.getCount();
        return 0;
    }

    /** Total chip value carried in the main inventory (armour and offhand slots excluded). */
    public static int total(ServerPlayer p) {
        int sum = 0;
        // Only the main inventory list is summed, matching the slots take() removes from.
        for (ItemStack s : p.getInventory().items) sum += valueOf(s);
        return sum;
    }

    /** Removes {@code amount} credits' worth, smallest denomination first, refunding any overshoot. */
    public static boolean take(ServerPlayer p, int amount) {
        if (amount <= 0) return true;
        // Creative players are charged nothing but still count as having paid.
        if (p.isCreative()) return true;
        // The total is checked first so nothing is removed when the player cannot cover the
        // amount.
        if (total(p) < amount) return false;
        var inv = p.getInventory();
        int remaining = amount;
        // Smallest value first, so large pieces are broken only when small ones run out; the last
        // piece taken can overshoot and make remaining negative.
        for (Denomination d : new ArrayList<>(denominations()).reversed()) {
            for (int i = 0; i < inv.items.size() && remaining > 0; i++) {
                ItemStack s = inv.items.get(i);
                while (!s.isEmpty() && s.is(d.item()) && remaining > 0) {
                    s.shrink(1);
                    remaining -= d.value();
                }
            }
        }
        // paid more than asked: give back the change
        if (remaining < 0) give(p, -remaining);
        inv.setChanged();
        return true;
    }

    public static void give(ServerPlayer p, int amount) {
        for (Denomination d : denominations()) {
            // Greedy from largest down, e.g. 640 with all three items gives 1 case, 1 stick, 1
            // chip; a remainder below the smallest value is not handed out.
            int n = amount / d.value();
            amount -= n * d.value();
            while (n > 0) {
                // Stacks are capped at the item's default max size; whatever the inventory will
                // not take is dropped at the player.
                int c = Math.min(n, d.item().getDefaultMaxStackSize());
                ItemStack stack = new ItemStack(d.item(), c);
                if (!p.getInventory().add(stack)) p.drop(stack, false);
                n -= c;
            }
        }
    }
}
