// Stand-in for Minecraft's ResultContainer: one output slot, taken whole.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class ResultContainer extends SimpleContainer {
    public ResultContainer() { super(1); }
    public ItemStack removeItem(int slot, int amount) { return removeItemNoUpdate(0); }
}
