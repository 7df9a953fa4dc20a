// Stand-in for Minecraft's SoundType: a block's sounds (none are played here).
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType STONE = new SoundType(), METAL = new SoundType(), NETHERITE_BLOCK = new SoundType();
}
