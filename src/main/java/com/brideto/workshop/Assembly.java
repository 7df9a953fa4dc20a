package com.brideto.workshop;

import com.brideto.droid.DroidModule;
import com.brideto.droid.DroidSpec;
import com.brideto.item.DroidItem;
import com.brideto.item.PartItem;
import com.brideto.registry.ModComponents;
import com.brideto.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * The crafting logic, kept pure (a {@link Container} in, a {@link Result} out).
 *
 * Two workflows share the table:
 *   BUILD: frame(part) + motivator + logic core + photoreceptor + up to 2 modules
 *          -> a fresh droid. One of each core; modules unique.
 *   REFIT: frame(droid) + up to 2 modules -> the droid at 100% health with its
 *          modules replaced by what you slotted; the pulled modules are refunded.
 */
public final class Assembly {
	/**
	 * Slot indices shared by the menu, the block entity and the screen. SIZE is the number of
	 * input slots, so the menu's result slot sits at index SIZE.
	 */
	public static final int FRAME = 0, MOTIVATOR = 1, LOGIC = 2, PHOTO = 3, MOD_A = 4, MOD_B = 5, SIZE = 6;

	private Assembly() {
	}

	/**
	 * @param output   the result item, or EMPTY when the inputs don't form a valid recipe
	 * @param consume per-slot amount to remove on craft
	 * @param refunds  items handed back to the player on craft
	 * @param status   what the workshop menu shows (ready text or error)
	 */
	public record Result(ItemStack output, int[] consume, List<ItemStack> refunds, String status) {
		public boolean ok() {
			return !output.isEmpty();
		}

		/**
		 * A failed result consumes nothing and refunds nothing. Its consume array still has SIZE
		 * entries, so callers can index any slot.
		 */
		static Result fail(String why) {
			return new Result(ItemStack.EMPTY, new int[SIZE], List.of(), why);
		}
	}

	public static Result compute(Container c) {
		ItemStack frame = c.getItem(FRAME);
		if (frame.isEmpty())
			return Result.fail("Insert a chassis frame, or a droid to refit");
		// Gather the optional module slots.
		int mask = 0;

		for (int slot : new int[] { MOD_A, MOD_B }) {
			ItemStack s = c.getItem(slot);
			if (s.isEmpty())
				continue;
			if (!(s.getItem() instanceof PartItem p && p.module != null))
				return Result.fail("Module slots take droid modules only");
			// Modules are tracked as a bitmask, so the same module in both slots is rejected here.
			if (p.module.in(mask))
				return Result.fail("Can't fit two of the same module");
			mask |= p.module.bit();
		}
		// Each filled module slot costs one item, in both BUILD and REFIT. This runs only after
		// both module slots pass validation.
		int[] consume = new int[SIZE];
		if (!c.getItem(MOD_A).isEmpty())
			consume[MOD_A] = 1;
		if (!c.getItem(MOD_B).isEmpty())
			consume[MOD_B] = 1;
		// BUILD: a chassis part plus the required cores.
		if (frame.getItem() instanceof PartItem part && part.chassis != null) {
			if (!core(c, MOTIVATOR, DroidModule.MOTIVATOR))
				return Result.fail("Needs a motivator");
			if (!core(c, LOGIC, DroidModule.LOGIC_CORE))
				return Result.fail("Needs a logic core");
			if (!core(c, PHOTO, DroidModule.PHOTORECEPTOR))
				return Result.fail("Needs a photoreceptor");
			// BUILD takes exactly one frame and one of each core, however many are stacked.
			consume[PHOTO] = consume[LOGIC] = consume[MOTIVATOR] = consume[FRAME] = 1;
			ItemStack out = new ItemStack(ModItems.droid(part.chassis));
			out.set(ModComponents.DROID.get(), DroidSpec.FRESH.withModules(mask));
			return new Result(out, consume, List.of(),
					"Ready: " + part.chassis.displayName() + modulesText(mask));
		}
		// REFIT: an existing droid as the frame.
		if (frame.getItem() instanceof DroidItem droid) {
			// Cores can't be added to a built droid; reject stray core parts.
			for (int slot : new int[] { MOTIVATOR, LOGIC, PHOTO })
				if (!c.getItem(slot).isEmpty())
					return Result.fail("Refit: core slots must be empty");
			DroidSpec old = DroidItem.spec(frame);
			// Refit when modules change OR health is below full. Only a fully
			// repaired droid with the same modules is a no-op.
			if (old.modules() == mask && old.health() >= 1f)
				return Result.fail("Refit: put new modules in (or take some out)");
			// Every module the droid had is refunded, including ones slotted back in. Example: old
			// {A}, slotted {A, B} consumes A and B and refunds A.
			consume[FRAME] = 1;
			List<ItemStack> refunds = new ArrayList<>();

			for (DroidModule m : DroidModule.of(old.modules())) // modules pulled
				refunds.add(new ItemStack(ModItems.module(m)));
			ItemStack out = new ItemStack(droid);
			// Patch to 100% health.
			out.set(ModComponents.DROID.get(), old.withModules(mask).withHealth(1f));
			// An unchanged mask can only get here when health is below full, so the craft is a
			// pure repair.
			String what = old.modules() == mask ? "overhaul (full repair)" : "refit";
			return new Result(out, consume, refunds, "Ready: " + what + modulesText(mask));
		}
		return Result.fail("Slot 1 takes a chassis frame or a droid");
	}

	private static boolean core(Container c, int slot, DroidModule want) {
		// An empty slot holds air, which is never a PartItem, so an empty core slot counts as
		// missing.
		return c.getItem(slot).getItem() instanceof PartItem p && p.module == want;
	}

	private static String modulesText(int mask) {
		List<DroidModule> mods = DroidModule.of(mask);
		// Example: 1 module gives " (1 module)", 2 give " (2 modules)", and an empty mask gives
		// "".
		return mods.isEmpty() ? "" : " (" + mods.size() + " module" + (mods.size() == 1 ? "" : "s") + ")";
	}

	/** Whether a slot may hold this item (cores only go in their own slot). */
	public static boolean accepts(int slot, ItemStack s) {
		// This is the same rule the block entity's container and the menu slots use. The default
		// case covers both module slots and accepts any part that carries a module.
		return switch (slot) {
		case FRAME -> s.getItem() instanceof DroidItem
				|| (s.getItem() instanceof PartItem p && p.chassis != null);
		case MOTIVATOR -> s.getItem() instanceof PartItem p && p.module == DroidModule.MOTIVATOR;
		case LOGIC -> s.getItem() instanceof PartItem p && p.module == DroidModule.LOGIC_CORE;
		case PHOTO -> s.getItem() instanceof PartItem p && p.module == DroidModule.PHOTORECEPTOR;
		default -> s.getItem() instanceof PartItem p && p.module != null; // generic modules
		};
	}
}
