/*
 * Registers one data component type, "droid", that holds a DroidSpec on item stacks.
 */
package com.brideto.registry;

import com.brideto.droid.DroidSpec;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Data components. One persistent + synced component carries a whole droid's identity.
 */
public final class ModComponents {

    private ModComponents() {
    }

    public static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "starwars_droids");

    /**
     * persistent uses DroidSpec.CODEC to save the value with the stack; networkSynchronized uses
     * DroidSpec.STREAM_CODEC to send it to clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<DroidSpec>> DROID =
            COMPONENTS.registerComponentType("droid", builder -> builder
                    .persistent(DroidSpec.CODEC)
                    .networkSynchronized(DroidSpec.STREAM_CODEC));
}
