// Stand-in for Minecraft's Button: a labelled box with an OnPress.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.*;
import net.minecraft.network.chat.Component;

public class Button {
    private final OnPress onPress;
    private Component message;
    private int x, y, width, height;
    public void onPress() { onPress.onPress(this); }
    public Component getMessage() { return message; }
    public void setMessage(Component message) { this.message = message; }

    protected Button(Component message, OnPress onPress) {
        this.message = message;
        this.onPress = onPress;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(new Button(message, onPress));
    }

    public void render(GuiGraphics g) {
        Font font = Minecraft.getInstance().font;
        g.fill(x, y, x + width, y + height, 0xFF000000);
        g.fill(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF6C6C6C);
        g.drawString(font, message, x + (width - font.width(message.getString())) / 2, y + (height - 8) / 2, -1, true);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    /**
     * Without bounds() the button stays 0 by 0 here, while the game's builder defaults to 150 by
     * 20.
     */
    public record Builder(Button button) {
        public Button build() { return button; }

        public Builder bounds(int x, int y, int width, int height) {
            button.x = x;
            button.y = y;
            button.width = width;
            button.height = height;
            return this;
        }
    }
}
