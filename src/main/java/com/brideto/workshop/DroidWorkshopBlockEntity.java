/*
 * Stores the workshop's six input stacks in a container whose slots only accept what
 * Assembly.accepts allows. Every change to the container marks the block entity as changed. The
 * stacks are written to and read from the block's saved data. The block's menu works on this same
 * container object.
 */
package com.brideto.workshop;

import com.brideto.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds the six input stacks of the workshop. Craft events extract from here.
 */
public class DroidWorkshopBlockEntity extends BlockEntity {
	/**
	 * Sized by Assembly.SIZE so container indices line up with Assembly's FRAME through MOD_B
	 * constants.
	 */
	private final SimpleContainer inputs = new SimpleContainer(Assembly.SIZE) {
		@Override
		public boolean canPlaceItem(int slot, ItemStack stack) {
			return Assembly.accepts(slot, stack);
		}

		@Override
		public boolean stillValid(Player p) {
			// Access ends once this block entity is replaced or gone, or the player is 8 or more
			// blocks away (64 is the squared distance).
			return level != null && level.getBlockEntity(worldPosition) == DroidWorkshopBlockEntity.this
					&& p.distanceToSqr(worldPosition.getCenter()) < 64;
		}
	};

	public DroidWorkshopBlockEntity(BlockPos pos, BlockState state) {
		super(ModBlockEntities.DROID_WORKSHOP.get(), pos, state);
		// Without this listener, edits made through the menu would not flag the block entity for
		// saving.
		inputs.addListener(c -> setChanged());
	}

	public SimpleContainer inputs() {
		return inputs;
	}

	@Override
	protected void saveAdditional(CompoundTag tag, HolderLookup.Provider reg) {
		super.saveAdditional(tag, reg);
		ContainerHelper.saveAllItems(tag, inputs.getItems(), reg);
	}

	@Override
	protected void loadAdditional(CompoundTag tag, HolderLookup.Provider reg) {
		super.loadAdditional(tag, reg);
		// Clears every slot first, because loadAllItems only sets the slots listed in the tag;
		// otherwise a slot that is empty in the saved data would keep its old stack.
		inputs.getItems().replaceAll(s -> ItemStack.EMPTY);
		ContainerHelper.loadAllItems(tag, inputs.getItems(), reg);
	}
}
