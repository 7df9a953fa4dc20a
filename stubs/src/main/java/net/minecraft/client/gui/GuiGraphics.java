// Stand-in for Minecraft's GuiGraphics: draws into a 2x image.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.awt.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Path;
import javax.imageio.ImageIO;
import net.minecraft.network.chat.Component;

public class GuiGraphics {
    public final BufferedImage image;
    public final java.util.List<String> strings = new java.util.ArrayList<>();
    private final Graphics2D g;
    private final PoseStack pose = new PoseStack();
    public int guiWidth() { return image.getWidth() / 2; }
    public int guiHeight() { return image.getHeight() / 2; }
    public PoseStack pose() { return pose; }

    public GuiGraphics(int width, int height) {
        image = new BufferedImage(width * 2, height * 2, 2);
        g = image.createGraphics();
        pose.scale(2, 2, 1);
    }

    private void paint(int colour) {
        g.setTransform(pose.last());
        g.setColor(new Color(colour, true));
    }

    /**
     * Reversed corners draw nothing here, while the game swaps them.
     */
    public void fill(int x1, int y1, int x2, int y2, int colour) {
        paint(colour);
        g.fillRect(x1, y1, x2 - x1, y2 - y1);
    }

    public int drawString(Font font, Component text, int x, int y, int colour, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, colour, dropShadow);
    }

    /**
     * dropShadow is ignored, and § codes are stripped rather than applied as in the game.
     */
    public int drawString(Font font, String text, int x, int y, int colour, boolean dropShadow) {
        strings.add(text = Font.strip(text));
        paint(colour | 0xFF000000);
        g.setFont(font.awt);
        g.drawString(text, x, y + 7);
        return x + font.width(text);
    }

    public void savePng(Path file) {
        try {
            ImageIO.write(image, "png", file.toFile());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
