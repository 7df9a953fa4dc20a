// Stand-in for Minecraft's Blocks: air, stone, light, two c:ores.
package net.minecraft.world.level.block;

import java.util.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.neoforged.neoforge.common.Tags;

public class Blocks {
    public static final Block AIR = register("air", new Block(Properties.of().air()));
    public static final Block STONE = register("stone", new Block(Properties.of().strength(1.5F, 6.0F)));
    public static final Block LIGHT = register("light", new LightBlock(Properties.of().strength(-1.0F, 3600000.8F)));
    public static final Block COAL_ORE = register("coal_ore", new Block(Properties.of().strength(3.0F, 3.0F)));
    public static final Block IRON_ORE = register("iron_ore", new Block(Properties.of().strength(3.0F, 3.0F)));
    /**
     * Only the ores tag is known here, holding these two ores, whereas Minecraft fills block tags
     * from data packs.
     */
    private static final Map<TagKey<Block>, Set<Block>> TAGS = Map.of(Tags.Blocks.ORES, Set.of(COAL_ORE, IRON_ORE));
    public static boolean isTagged(Block block, TagKey<Block> tag) { return TAGS.getOrDefault(tag, Set.of()).contains(block); }
    private static Block register(String id, Block block) { return Registry.register(BuiltInRegistries.BLOCK, id, block); }
}
