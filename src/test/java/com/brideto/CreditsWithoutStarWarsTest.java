/*
 * Checks the credit helpers with only this mod loaded. Credits are paid out as emeralds, balance()
 * is negative and hasCreditBalance() false, take() refuses an amount above the total, and a plain
 * emerald reads as no puck.
 */
package com.brideto;

import static com.brideto.compat.CreditChips.*;
import static com.brideto.compat.StarWarsCompat.*;
import static org.junit.jupiter.api.Assertions.*;

import net.minecraft.world.item.*;
import org.junit.jupiter.api.Test;

/** J23, J24: credits as emeralds and quiet fallbacks with the droids mod alone. */
class CreditsWithoutStarWarsTest {
    @Test
    void creditsFallBackToEmeralds() throws Exception {
        var g = new Game();
        var p = g.player;
        giveCredits(p, 60, "Job");
        assertEquals("§6+60 ¢ §7Job", g.lastMessage(p));
        assertTrue(total(p) == 50 && balance(p) < 0 && !hasCreditBalance());
        assertTrue(!take(p, 75) && take(p, 30) && total(p) == 0);
        assertTrue(readPuck(new ItemStack(Items.EMERALD)).isEmpty());
    }
}
