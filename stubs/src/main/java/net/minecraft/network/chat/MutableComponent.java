// Stand-in for Minecraft's MutableComponent (styles are not drawn, so not kept).
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text, key;
    MutableComponent(String text, String key) { this.text = text; this.key = key; }
    public MutableComponent withStyle(ChatFormatting format) { return this; }
    public String getString() { return key == null ? text : Language.getInstance().getOrDefault(key); }
    public String toString() { return getString(); }
}
