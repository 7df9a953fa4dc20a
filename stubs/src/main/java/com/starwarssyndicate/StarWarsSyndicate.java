// Stand-in for the starwars_syndicate mod: only its guild puck data component (a CompoundTag).
package com.starwarssyndicate;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("starwars_syndicate")
public final class StarWarsSyndicate {
    private static final DeferredRegister.DataComponents COMPONENTS =
            DeferredRegister.createDataComponents(Registries.DATA_COMPONENT_TYPE, "starwars_syndicate");
    /** Name, Target (UUID), Dim and Pos (packed block position) of a guild's mark. */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<CompoundTag>> PUCK =
            COMPONENTS.registerComponentType("puck", b -> b.persistent(CompoundTag.CODEC));

    public StarWarsSyndicate(IEventBus modBus) {
        COMPONENTS.register(modBus);
    }
}
