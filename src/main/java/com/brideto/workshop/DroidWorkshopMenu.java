/*
 * Lays out the workshop screen over a shared input container and a separate result slot,
 * recomputing Assembly's result whenever the inputs change. Taking the result runs
 * Assembly.compute again, removes the counted inputs and hands out refunds. The client constructor
 * uses a fresh empty container and a null level access, while the server gets the block entity's
 * container. Both sides add slots in the same order: six inputs, the result, 27 inventory slots,
 * then 9 hotbar slots.
 */
package com.brideto.workshop;

import com.brideto.registry.ModBlocks;
import com.brideto.registry.ModMenus;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.ContainerListener;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.ResultContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Slot layout: frame, then the three cores (motivator, logic core,
 * photoreceptor), then two module slots, then the result; the player
 * inventory starts at y=112.
 */
public class DroidWorkshopMenu extends AbstractContainerMenu {
	/**
	 * Input slot screen positions, indexed by Assembly's slot constants: frame on the left, the
	 * three cores in a column, then the two modules.
	 */
	public static final int[][] POS = { { 26, 44 }, { 62, 22 }, { 62, 44 }, { 62, 66 }, { 98, 33 }, { 98, 55 } };
	public static final int RESULT_X = 144, RESULT_Y = 44, INV_Y = 112;
	private final Container inputs;
	private final ResultContainer result = new ResultContainer();
	private final ContainerLevelAccess access;
	/**
	 * Kept in a field so removed() can detach the very same instance; a new method reference there
	 * would be a different object.
	 */
	private final ContainerListener listener = this::slotsChanged;

	public DroidWorkshopMenu(int id, Inventory inv) {
		this(id, inv, new SimpleContainer(Assembly.SIZE), ContainerLevelAccess.NULL);
	}

	public DroidWorkshopMenu(int id, Inventory inv, Container inputs, ContainerLevelAccess access) {
		super(ModMenus.DROID_WORKSHOP.get(), id);
		this.inputs = inputs;
		this.access = access;
		for (int i = 0; i < Assembly.SIZE; i++) {
			int slot = i;
			addSlot(new Slot(inputs, i, POS[i][0], POS[i][1]) {
				@Override
				public boolean mayPlace(ItemStack s) {
					return Assembly.accepts(slot, s);
				}

				@Override
				public int getMaxStackSize() {
					// The frame slot holds one item; cores and modules stack to 16.
					return slot == Assembly.FRAME ? 1 : 16;
				}
			});
		}
		addSlot(new Slot(result, 0, RESULT_X, RESULT_Y) {
			@Override
			public boolean mayPlace(ItemStack s) {
				return false;
			}

			@Override
			public void onTake(Player p, ItemStack stack) {
				// craft runs before super.onTake. Removing inputs fires the listener, which
				// refills the result slot from whatever remains.
				craft(p);
				super.onTake(p, stack);
			}
		});
		for (int r = 0; r < 3; r++)
			for (int c = 0; c < 9; c++)
				addSlot(new Slot(inv, c + r * 9 + 9, 8 + c * 18, INV_Y + r * 18));
		for (int c = 0; c < 9; c++)
			addSlot(new Slot(inv, c, 8 + c * 18, 170));
		if (inputs instanceof SimpleContainer sc)
			sc.addListener(listener);
		// Fills the result right away for stacks already sitting in the workshop.
		slotsChanged(inputs);
	}

	/** Live result + status for the screen. */
	public Assembly.Result preview() {
		return Assembly.compute(inputs);
	}

	@Override
	public void slotsChanged(Container c) {
		if (c != inputs)
			return;
		// An invalid recipe yields EMPTY, which clears the result slot.
		result.setItem(0, Assembly.compute(inputs).output());
		broadcastChanges();
	}

	private void craft(Player p) {
		// Recomputed from the current inputs, so consume and refunds match what is in the slots
		// now. A failed recipe removes nothing.
		Assembly.Result r = Assembly.compute(inputs);
		if (!r.ok())
			return;
		for (int i = 0; i < Assembly.SIZE; i++)
			if (r.consume()[i] > 0)
				inputs.removeItem(i, r.consume()[i]);
		for (ItemStack refund : r.refunds())
			if (!p.getInventory().add(refund))
				p.drop(refund, false);
		access.execute((level, pos) -> level.playSound(null, pos, SoundEvents.SMITHING_TABLE_USE, SoundSource.BLOCKS,
				0.8f, 1.2f));
	}

	@Override
	public ItemStack quickMoveStack(Player p, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem())
			return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack copy = stack.copy();
		// Index layout: 0 to 5 are inputs, 6 is the result, 7 to 42 are the 36 player slots.
		int resultIdx = Assembly.SIZE, invStart = resultIdx + 1, invEnd = invStart + 36;
		if (index == resultIdx) {
			if (!moveItemStackTo(stack, invStart, invEnd, true))
				return ItemStack.EMPTY;
			// Calling onTake triggers craft, so shift-clicking the result consumes inputs just
			// like a normal take.
			slot.onTake(p, copy);
			return copy;
		} else if (index < resultIdx) {
			if (!moveItemStackTo(stack, invStart, invEnd, true))
				return ItemStack.EMPTY;
		} else {
			boolean moved = false;

			// Input slots are tried in order, stopping at the first that takes the stack, so a
			// module fills MOD_A before MOD_B.
			for (int i = 0; i < Assembly.SIZE && !moved; i++)
				if (Assembly.accepts(i, stack) && slots.get(i).mayPlace(stack))
					moved = moveItemStackTo(stack, i, i + 1, false);
			if (!moved)
				return ItemStack.EMPTY;
		}
		if (stack.isEmpty())
			slot.setByPlayer(ItemStack.EMPTY);
		else
			slot.setChanged();
		return copy;
	}

	@Override
	public boolean stillValid(Player p) {
		// Checks the block at the access position is still a workshop and the player is in range.
		// With ContainerLevelAccess.NULL on the client, this check passes.
		return stillValid(access, p, ModBlocks.DROID_WORKSHOP.get());
	}

	@Override
	public void removed(Player p) {
		super.removed(p);
		// Detaches the listener so the block entity's container stops updating a closed menu.
		if (inputs instanceof SimpleContainer sc)
			sc.removeListener(listener);
	}
}
