// Stand-in for Minecraft's Font: AWT sans-serif, 8 px.
package net.minecraft.client.gui;

import java.awt.image.BufferedImage;

public class Font {
    final java.awt.Font awt = new java.awt.Font(java.awt.Font.SANS_SERIF, 0, 8);
    private final java.awt.FontMetrics metrics = new BufferedImage(1, 1, 2).createGraphics().getFontMetrics(awt);
    /**
     * Widths come from an AWT sans-serif font, not the game's glyphs.
     */
    public int width(String text) { return metrics.stringWidth(strip(text)); }
    static String strip(String text) { return text.replaceAll("§.?", ""); }
}
