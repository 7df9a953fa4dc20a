// Stand-in for Minecraft's MapColor: a block's colour on maps (no maps here).
package net.minecraft.world.level.material;

public class MapColor {
    public static final MapColor METAL = new MapColor(), COLOR_GRAY = new MapColor();
}
