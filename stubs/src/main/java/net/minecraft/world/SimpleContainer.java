// Stand-in for Minecraft's SimpleContainer: fixed stacks with listeners.
package net.minecraft.world;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;
    private final List<ContainerListener> listeners = new ArrayList<>();
    public SimpleContainer(int size) { items = NonNullList.withSize(size, ItemStack.EMPTY); }
    public void addListener(ContainerListener listener) { listeners.add(listener); }
    public void removeListener(ContainerListener listener) { listeners.remove(listener); }
    public NonNullList<ItemStack> getItems() { return items; }
    public ItemStack getItem(int slot) { return items.get(slot); }
    public ItemStack removeItemNoUpdate(int slot) { return items.set(slot, ItemStack.EMPTY); }
    public int getContainerSize() { return items.size(); }
    public boolean isEmpty() { return items.stream().allMatch(ItemStack::isEmpty); }
    public boolean stillValid(Player player) { return true; }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack s = ContainerHelper.removeItem(items, slot, amount);
        if (!s.isEmpty()) setChanged();
        return s;
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        stack.setCount(Math.min(stack.getCount(), getMaxStackSize(stack)));
        setChanged();
    }

    public ItemStack addItem(ItemStack stack) {
        ItemStack rest = stack.copy();
        for (ItemStack s : items)
            if (!s.isEmpty() && ItemStack.isSameItemSameComponents(s, rest)) {
                int n = Math.min(rest.getCount(), getMaxStackSize(s) - s.getCount());
                if (n > 0) {
                    s.grow(n);
                    rest.shrink(n);
                    setChanged();
                }
            }
        for (int i = 0; i < items.size() && !rest.isEmpty(); i++)
            if (items.get(i).isEmpty()) setItem(i, rest.split(getMaxStackSize(rest)));
        return rest.isEmpty() ? ItemStack.EMPTY : rest;
    }

    public void setChanged() { List.copyOf(listeners).forEach(l -> l.containerChanged(this)); }

    public void clearContent() {
        items.replaceAll(s -> ItemStack.EMPTY);
        setChanged();
    }

    public void fromTag(ListTag tag, HolderLookup.Provider registries) {
        clearContent();
        for (int i = 0; i < tag.size(); i++) addItem(ItemStack.parseOptional(registries, tag.getCompound(i)));
    }

    public ListTag createTag(HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (ItemStack s : items) if (!s.isEmpty()) list.add(s.save(registries));
        return list;
    }
}
