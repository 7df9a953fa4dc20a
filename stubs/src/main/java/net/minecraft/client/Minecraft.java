// Stand-in for Minecraft's client.
package net.minecraft.client;

import java.util.*;
import net.minecraft.client.gui.*;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public LocalPlayer player;
    public Level level;
    public Screen screen;
    public final Options options = new Options();
    public final Font font = new Font();
    public final Map<ResourceLocation, LayeredDraw.Layer> guiLayers = new LinkedHashMap<>();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    public static Minecraft getInstance() { return INSTANCE; }
    public EntityRenderDispatcher getEntityRenderDispatcher() { return entityRenderDispatcher; }
    public void finishSetup() { entityRenderDispatcher.createRenderers(); }
    public void tick() { if (screen != null) screen.tick(); }

    public void join(ServerPlayer serverPlayer) {
        player = new LocalPlayer(serverPlayer);
        level = serverPlayer.level();
    }

    public void setScreen(Screen newScreen) {
        // The outgoing screen gets no removed() call here, unlike in the game.
        screen = newScreen;
        // Screens are always initialised at a fixed 427 by 240 here, while the game uses the
        // window's GUI-scaled size.
        if (newScreen != null) newScreen.init(this, 427, 240);
    }

    public static class Options {
        public boolean hideGui;
    }

    public GuiGraphics renderFrame() {
        GuiGraphics g = new GuiGraphics(427, 240);
        for (LayeredDraw.Layer layer : guiLayers.values()) layer.render(g, new DeltaTracker() { });
        if (screen != null) screen.render(g, 0, 0, 1);
        return g;
    }
}
