// Stand-in for Minecraft's DoubleTag: a double value.
package net.minecraft.nbt;

public final class DoubleTag extends Tag.Value {
    private DoubleTag(double d) { super(d); }
    public static DoubleTag valueOf(double d) { return new DoubleTag(d); }
}
