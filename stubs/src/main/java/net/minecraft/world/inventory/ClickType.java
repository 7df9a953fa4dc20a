// Stand-in for Minecraft's ClickType (the two handled here).
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP, QUICK_MOVE
}
