/*
 * Registers the droid workshop's block entity type under the starwars_droids namespace, tying
 * DroidWorkshopBlockEntity's constructor to the workshop block from ModBlocks.
 */
package com.brideto.registry;

import com.brideto.workshop.DroidWorkshopBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlockEntities {

    private ModBlockEntities() {
    }

    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
            DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "starwars_droids");

    /**
     * The supplier calls ModBlocks.DROID_WORKSHOP.get(), so it only works once blocks are
     * registered; build(null) supplies no data-fixer type.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<DroidWorkshopBlockEntity>> DROID_WORKSHOP =
            BLOCK_ENTITIES.register("droid_workshop", () ->
                    BlockEntityType.Builder.of(DroidWorkshopBlockEntity::new, ModBlocks.DROID_WORKSHOP.get()).build(null));
}
