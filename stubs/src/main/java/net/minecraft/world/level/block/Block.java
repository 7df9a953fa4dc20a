// Stand-in for Minecraft's Block: states, placement and drops.
package net.minecraft.world.level.block;

import java.util.List;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.*;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.*;

public class Block extends BlockBehaviour {
    public static final int UPDATE_ALL = 3;
    protected final StateDefinition<Block, BlockState> stateDefinition;
    private BlockState defaultBlockState;
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) { }
    protected final void registerDefaultState(BlockState state) { defaultBlockState = state; }
    public final BlockState defaultBlockState() { return defaultBlockState; }
    public BlockState getStateForPlacement(BlockPlaceContext ctx) { return defaultBlockState(); }
    public Item asItem() { return Item.BY_BLOCK.getOrDefault(this, Items.AIR); }

    public Block(Properties properties) {
        super(properties);
        var b = new StateDefinition.Builder<Block, BlockState>(this);
        createBlockStateDefinition(b);
        stateDefinition = b.create(BlockState::new);
        registerDefaultState(stateDefinition.any());
    }

    /**
     * This stub returns the block's own item whatever the tool, entity or block entity, whereas
     * Minecraft rolls the block's loot table.
     */
    public static List<ItemStack> getDrops(BlockState state, ServerLevel level, BlockPos pos, BlockEntity blockEntity, Entity entity, ItemStack tool) {
        ItemStack stack = new ItemStack(state.getBlock().asItem());
        return stack.isEmpty() ? List.of() : List.of(stack);
    }

    public static void popResource(Level level, BlockPos pos, ItemStack stack) {
        if (level.isClientSide || stack.isEmpty()) return;
        var r = level.random;
        ItemEntity item = new ItemEntity(level, pos.getX() + 0.25 + r.nextDouble() / 2, pos.getY() + 0.125 + r.nextDouble() / 2,
                pos.getZ() + 0.25 + r.nextDouble() / 2, stack);
        item.setDefaultPickUpDelay();
        level.addFreshEntity(item);
    }
}
