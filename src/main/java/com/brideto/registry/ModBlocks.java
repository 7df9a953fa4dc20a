/*
 * Registers two metal-sounding blocks in the starwars_droids namespace, the droid workshop and the
 * data vault. Both require the correct tool to drop anything when mined. Their block items are
 * registered separately in ModItems.
 */
package com.brideto.registry;

import com.brideto.workshop.DataVaultBlock;
import com.brideto.workshop.DroidWorkshopBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {

    private ModBlocks() {
    }

    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("starwars_droids");

    /**
     * Hardness is 3.5 and blast resistance is 6.0.
     */
    public static final DeferredBlock<DroidWorkshopBlock> DROID_WORKSHOP =
            BLOCKS.register("droid_workshop", () -> new DroidWorkshopBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.METAL)
                    .strength(3.5F, 6.0F)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.METAL)));

    /**
     * Harder and more blast-resistant than the workshop (5.0 and 12.0). It emits light level 4 in
     * every block state.
     */
    public static final DeferredBlock<DataVaultBlock> DATA_VAULT =
            BLOCKS.register("data_vault", () -> new DataVaultBlock(BlockBehaviour.Properties.of()
                    .mapColor(MapColor.COLOR_GRAY)
                    .strength(5.0F, 12.0F)
                    .requiresCorrectToolForDrops()
                    .sound(SoundType.NETHERITE_BLOCK)
                    .lightLevel(state -> 4)));
}
