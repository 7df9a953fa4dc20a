// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

import static net.minecraft.core.Direction.*;

public class BlockStateProperties {
    public static final DirectionProperty HORIZONTAL_FACING = new DirectionProperty("facing", NORTH, SOUTH, WEST, EAST);
    public static final IntegerProperty LEVEL = new IntegerProperty("level", 0, 15);
}
