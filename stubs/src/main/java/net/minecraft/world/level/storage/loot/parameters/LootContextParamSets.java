// Stand-in for Minecraft's LootContextParamSets: chest loot.
package net.minecraft.world.level.storage.loot.parameters;

public class LootContextParamSets {
    public static final LootContextParamSet CHEST = new LootContextParamSet();
}
