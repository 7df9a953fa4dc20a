// Stand-in for Minecraft's LayeredDraw: only its Layer callback type.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public interface LayeredDraw {
    interface Layer {
        void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
    }
}
