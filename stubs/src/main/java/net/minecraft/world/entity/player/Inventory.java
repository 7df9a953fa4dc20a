// Stand-in for Minecraft's Inventory: 36 main, 4 armour, 1 offhand.
package net.minecraft.world.entity.player;

import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.world.*;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> items = NonNullList.withSize(36, ItemStack.EMPTY);
    public final NonNullList<ItemStack> armor = NonNullList.withSize(4, ItemStack.EMPTY);
    public final NonNullList<ItemStack> offhand = NonNullList.withSize(1, ItemStack.EMPTY);
    private final List<NonNullList<ItemStack>> compartments = List.of(items, armor, offhand);
    public int selected;
    public final Player player;
    public Inventory(Player player) { this.player = player; }
    public ItemStack getSelected() { return items.get(selected); }
    private NonNullList<ItemStack> listFor(int slot) { return slot < 36 ? items : slot < 40 ? armor : offhand; }
    private static int local(int slot) { return slot < 36 ? slot : slot < 40 ? slot - 36 : slot - 40; }
    /**
     * Slots below 0 or above 40 throw; vanilla's getItem gives an empty stack.
     */
    public ItemStack getItem(int slot) { return listFor(slot).get(local(slot)); }
    public void setItem(int slot, ItemStack stack) { listFor(slot).set(local(slot), stack); }
    public ItemStack removeItem(int slot, int amount) { return ContainerHelper.removeItem(listFor(slot), local(slot), amount); }
    public ItemStack removeItemNoUpdate(int slot) { return listFor(slot).set(local(slot), ItemStack.EMPTY); }
    public int getContainerSize() { return 41; }
    public boolean isEmpty() { return compartments.stream().allMatch(l -> l.stream().allMatch(ItemStack::isEmpty)); }
    public void setChanged() { }
    /**
     * Always true; vanilla refuses once its player is removed or out of reach.
     */
    public boolean stillValid(Player player) { return true; }
    public void clearContent() { compartments.forEach(l -> l.replaceAll(s -> ItemStack.EMPTY)); }

    /**
     * A creative player with no room keeps the stack; vanilla deletes it and reports success.
     */
    public boolean add(ItemStack stack) {
        int before = stack.getCount();
        for (int i = -2; i < 36 && !stack.isEmpty(); i++) {
            int slot = i == -2 ? selected : i == -1 ? 40 : i;
            ItemStack here = getItem(slot);
            if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
                int n = Math.min(stack.getCount(), getMaxStackSize(here) - here.getCount());
                if (n > 0) {
                    here.grow(n);
                    stack.shrink(n);
                }
            }
        }
        for (int i = 0; i < 36 && !stack.isEmpty(); i++)
            if (items.get(i).isEmpty()) items.set(i, stack.split(getMaxStackSize(stack)));
        return stack.getCount() < before;
    }
}
