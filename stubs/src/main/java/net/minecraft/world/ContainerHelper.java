// Stand-in for Minecraft's ContainerHelper: "Items" NBT save/load.
package net.minecraft.world;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.nbt.*;
import net.minecraft.world.item.ItemStack;

public class ContainerHelper {
    /**
     * Skips Minecraft's checks, which give ItemStack.EMPTY for an out-of-range index, an empty
     * stack or an amount below one.
     */
    public static ItemStack removeItem(List<ItemStack> stacks, int index, int amount) { return stacks.get(index).split(amount); }

    public static CompoundTag saveAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = new ListTag();
        for (int i = 0; i < items.size(); i++)
            if (!items.get(i).isEmpty()) {
                CompoundTag c = (CompoundTag) items.get(i).save(registries);
                c.putByte("Slot", (byte) i);
                list.add(c);
            }
        tag.put("Items", list);
        return tag;
    }

    public static void loadAllItems(CompoundTag tag, NonNullList<ItemStack> items, HolderLookup.Provider registries) {
        ListTag list = tag.getList("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            CompoundTag c = list.getCompound(i);
            int slot = c.getByte("Slot") & 255;
            if (slot < items.size()) items.set(slot, ItemStack.parseOptional(registries, c));
        }
    }
}
