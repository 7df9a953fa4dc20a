/*
 * Draws a compact status card for each of the player's own living droids, limited to the five
 * nearest inside a box reaching 48 blocks in every direction. Cards appear only while a Droid
 * Remote is held in either hand or when one of those droids is below half health. Nothing is drawn
 * while the GUI is hidden or any screen is open.
 */
package com.brideto.client;

import com.brideto.droid.DroidEntity;
import com.brideto.registry.ModItems;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;

/** Free-floating droid status overlays: compact HP strips at the screen's
 *  middle-right edge for your own droids — shown within 48 blocks while
 *  holding a Droid Remote or when a droid is below half health. */
public final class DroidHud {
    private DroidHud() {}

    public static void render(GuiGraphics g, DeltaTracker delta) {
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer player = mc.player;
        if (player == null || mc.level == null || mc.options.hideGui || mc.screen != null) return;

        // Sorting nearest first before the limit means the five kept are the closest.
        List<DroidEntity> mine = mc.level.getEntitiesOfClass(DroidEntity.class,
                        player.getBoundingBox().inflate(48),
                        d -> d.isAlive() && player.getUUID().equals(d.getOwnerUUID())).stream()
                .sorted(Comparator.comparingDouble(d -> d.distanceToSqr(player)))
                .limit(5)
                .toList();
        if (mine.isEmpty()) return;

        boolean holding = player.getMainHandItem().is(ModItems.DROID_REMOTE.get())
                || player.getOffhandItem().is(ModItems.DROID_REMOTE.get());
        boolean hurt = mine.stream().anyMatch(d -> d.getHealth() < d.getMaxHealth() * 0.5F);
        if (!holding && !hurt) return;

        // Each card takes 22 pixels, so the stack starts n*11 pixels above mid-screen to sit
        // roughly centred; with 3 cards that is 33 above.
        int w = 104, x = g.guiWidth() - w - 4, y = g.guiHeight() / 2 - mine.size() * 11;
        for (DroidEntity d : mine) {
            float hp = d.getHealth() / d.getMaxHealth();
            g.fill(x, y, x + w, y + 20, 0x90101820);                       // translucent card
            g.drawString(mc.font, d.getName().getString(), x + 3, y + 2, 0x7FD4FF, false);
            // The three-letter mode tag is right-aligned by subtracting its measured width from
            // the card's inner right edge.
            String mode = switch (d.getMode()) {
                case FOLLOW -> "FOL"; case STAY -> "STY"; case GUARD -> "GRD"; };
            g.drawString(mc.font, mode, x + w - 3 - mc.font.width(mode), y + 2,
                    d.isWorking() ? 0x9AE6A0 : 0x8890A0, false);           // green = working
            g.fill(x + 3, y + 13, x + w - 3, y + 16, 0xFF2A2F38);
            // The bar is (104-6) = 98 pixels times the health fraction, with the same colour
            // thresholds as the remote screen.
            g.fill(x + 3, y + 13, x + 3 + Math.round((w - 6) * hp), y + 16,
                    hp > 0.5F ? 0xFF4FD16B : hp > 0.25F ? 0xFFE0B040 : 0xFFE04848);
            y += 22;
        }
    }
}
