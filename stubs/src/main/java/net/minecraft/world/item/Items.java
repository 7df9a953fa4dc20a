// Stand-in for Minecraft's Items: the vanilla items jobs, tests and the example use.
package net.minecraft.world.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.*;

public final class Items {
    public static final Item AIR = register("air", new BlockItem(Blocks.AIR, new Item.Properties()));
    public static final Item STONE = block("stone", Blocks.STONE);
    public static final Item IRON_ORE = block("iron_ore", Blocks.IRON_ORE);
    public static final Item COAL_ORE = block("coal_ore", Blocks.COAL_ORE);
    /**
     * A plain item here, while Minecraft's redstone places redstone wire.
     */
    public static final Item REDSTONE = register("redstone", new Item(new Item.Properties()));
    public static final Item IRON_INGOT = register("iron_ingot", new Item(new Item.Properties()));
    /**
     * A plain item that places nothing, while Minecraft's iron_block is a block item.
     */
    public static final Item IRON_BLOCK = register("iron_block", new Item(new Item.Properties()));
    public static final Item EMERALD = register("emerald", new Item(new Item.Properties()));
    public static final Item IRON_PICKAXE = register("iron_pickaxe", new Item(new Item.Properties().durability(250)));
    public static final Item IRON_CHESTPLATE = register("iron_chestplate", new Item(new Item.Properties().durability(240)));
    private Items() { }

    private static Item block(String id, Block block) {
        return register(id, new BlockItem(block, new Item.Properties()));
    }

    private static Item register(String id, Item item) { return Registry.register(BuiltInRegistries.ITEM, id, item); }
}
