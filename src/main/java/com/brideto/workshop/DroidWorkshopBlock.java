/*
 * Places a workshop block that faces away from the player who sets it down and keeps its six input
 * stacks in a block entity. A right-click on the server opens a workshop menu wired straight to
 * that block entity's container. Breaking or replacing the block spills those stacks into the
 * world. The client only returns SUCCESS, so the menu is always created on the server and synced
 * from there.
 */
package com.brideto.workshop;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

/**
 * The Droid Workshop: where droids are built and refitted. Opens the workshop
 * menu and drops its inputs when broken.
 */
public class DroidWorkshopBlock extends BaseEntityBlock {
	/**
	 * Codec required by BaseEntityBlock; it rebuilds the block from its properties alone.
	 */
	public static final MapCodec<DroidWorkshopBlock> CODEC = simpleCodec(DroidWorkshopBlock::new);

	public DroidWorkshopBlock(BlockBehaviour.Properties props) {
		super(props);
		// FACING is added in createBlockStateDefinition, which runs during super(props), so it
		// exists by the time this default is set.
		registerDefaultState(stateDefinition.any().setValue(HorizontalDirectionalBlock.FACING, Direction.NORTH));
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	protected RenderShape getRenderShape(BlockState s) {
		// BaseEntityBlock renders as invisible by default, so without this override the block's
		// model would not be drawn.
		return RenderShape.MODEL;
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> b) {
		b.add(HorizontalDirectionalBlock.FACING);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext ctx) {
		// Takes the opposite of the placer's horizontal look direction, so the front faces the
		// player.
		return defaultBlockState().setValue(HorizontalDirectionalBlock.FACING, ctx.getHorizontalDirection().getOpposite());
	}

	@Override
	@Nullable
	public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
		return new DroidWorkshopBlockEntity(pos, state);
	}

	@Override
	protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player,
			BlockHitResult hit) {
		if (level.isClientSide)
			return InteractionResult.SUCCESS;
		// If the block entity is missing, no menu opens, but the click is still consumed.
		if (level.getBlockEntity(pos) instanceof DroidWorkshopBlockEntity be) {
			// The menu gets be.inputs() itself, so slot edits change the stored stacks directly.
			// The level access lets the menu check range and play the craft sound at this
			// position.
			player.openMenu(new SimpleMenuProvider(
					(id, inv, p) -> new DroidWorkshopMenu(id, inv, be.inputs(), ContainerLevelAccess.create(level, pos)),
					Component.translatable("container.starwars_droids.droid_workshop")));
		}
		return InteractionResult.CONSUME;
	}

	@Override
	protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean moving) {
		// Drops only when the block itself changes; a state change on the same block keeps the
		// entity and its items. This must run before super.onRemove, which removes the block
		// entity.
		if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof DroidWorkshopBlockEntity be)
			Containers.dropContents(level, pos, be.inputs());
		super.onRemove(state, level, pos, newState, moving);
	}
}
