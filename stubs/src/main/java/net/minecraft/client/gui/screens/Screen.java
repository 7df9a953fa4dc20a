// Stand-in for Minecraft's Screen: title, buttons, init/render/tick/close.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width, height;
    private final List<Button> children = new ArrayList<>();
    protected Screen(Component title) { this.title = title; }
    protected void init() { }
    public List<Button> children() { return children; }
    public void tick() { }
    public void onClose() { minecraft.setScreen(null); }
    public boolean isPauseScreen() { return true; }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected <T extends Button> T addRenderableWidget(T widget) {
        children.add(widget);
        return widget;
    }

    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        renderBackground(g, mouseX, mouseY, partialTick);
        for (Button b : children) b.render(g);
    }

    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // One flat fill here, while the game draws a blur or gradient behind screens.
        g.fill(0, 0, width, height, 0xC0101010);
    }
}
