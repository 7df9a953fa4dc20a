// Stand-in for Minecraft's AbstractContainerMenu: slots, carried stack, clicks.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) { this.menuType = menuType; this.containerId = containerId; }
    public MenuType<?> getType() { return menuType; }
    public Slot getSlot(int index) { return slots.get(index); }
    public ItemStack getCarried() { return carried; }
    public abstract ItemStack quickMoveStack(Player player, int index);
    public abstract boolean stillValid(Player player);
    /**
     * Does nothing here, while Minecraft sends changed slots and the carried stack to the client.
     */
    public void broadcastChanges() { }
    public void slotsChanged(Container container) { broadcastChanges(); }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public void removed(Player player) {
        if (carried.isEmpty()) return;
        player.getInventory().add(carried);
        if (!carried.isEmpty()) player.drop(carried, false);
        carried = ItemStack.EMPTY;
    }

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.distanceToSqr(pos.getCenter()) <= 64.0, true);
    }

    /**
     * Only PICKUP and QUICK_MOVE are handled, and slotId must index a real slot. Minecraft also
     * handles other click types, and a click outside the window drops the carried stack.
     */
    public void clicked(int slotId, int button, ClickType type, Player player) {
        Slot slot = slots.get(slotId);
        if (type == ClickType.QUICK_MOVE) {
            for (ItemStack m = quickMoveStack(player, slotId); !m.isEmpty() && slot.getItem().is(m.getItem()); )
                m = quickMoveStack(player, slotId);
            return;
        }
        ItemStack in = slot.getItem(), held = carried;
        int n = button == 0 ? held.getCount() : 1;
        if (in.isEmpty()) carried = slot.safeInsert(held, n);
        else if (held.isEmpty())
            slot.tryRemove(button == 0 ? in.getCount() : (in.getCount() + 1) / 2, Integer.MAX_VALUE, player).ifPresent(s -> {
                carried = s;
                slot.onTake(player, s);
            });
        else if (slot.mayPlace(held)) {
            if (ItemStack.isSameItemSameComponents(in, held)) carried = slot.safeInsert(held, n);
            else if (held.getCount() <= slot.getMaxStackSize(held)) {
                carried = in;
                slot.setByPlayer(held);
            }
        } else if (ItemStack.isSameItemSameComponents(in, held))
            slot.tryRemove(in.getCount(), held.getMaxStackSize() - held.getCount(), player).ifPresent(s -> {
                held.grow(s.getCount());
                slot.onTake(player, s);
            });
        slot.setChanged();
    }

    protected boolean moveItemStackTo(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        for (int pass = 0; pass < 2; pass++)
            for (int k = start; k < end && !stack.isEmpty(); k++) {
                Slot slot = slots.get(reverse ? start + end - 1 - k : k);
                ItemStack s = slot.getItem();
                int max = slot.getMaxStackSize(stack);
                if (pass == 0 && !s.isEmpty() && ItemStack.isSameItemSameComponents(stack, s) && s.getCount() < max) {
                    int n = Math.min(stack.getCount(), max - s.getCount());
                    stack.shrink(n);
                    s.grow(n);
                    slot.setChanged();
                    moved = true;
                } else if (pass == 1 && s.isEmpty() && slot.mayPlace(stack)) {
                    slot.setByPlayer(stack.split(max));
                    moved = true;
                    break;
                }
            }
        return moved;
    }
}
