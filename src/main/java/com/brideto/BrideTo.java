/*
 * Mod entry point. The constructor takes the mod event bus and attaches each deferred register to
 * it, so their entries are created during registration. It then subscribes entity attribute
 * creation and network payload registration to handlers in other classes. id() builds resource
 * locations in the mod's namespace.
 */
package com.brideto;

import com.brideto.network.DroidNetwork;
import com.brideto.registry.ModBlockEntities;
import com.brideto.registry.ModBlocks;
import com.brideto.registry.ModComponents;
import com.brideto.registry.ModEntities;
import com.brideto.registry.ModItems;
import com.brideto.registry.ModMenus;
import com.brideto.registry.ModSounds;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Star Wars Droids: registers every deferred register and the mod-bus listeners. */
@Mod("starwars_droids")
public final class BrideTo {
    /**
     * Shared logger, named with the same id as the mod annotation and the namespace.
     */
    public static final Logger LOG = LoggerFactory.getLogger("starwars_droids");

    public BrideTo(IEventBus modBus) {
        ModBlocks.BLOCKS.register(modBus);
        ModItems.ITEMS.register(modBus);
        ModItems.TABS.register(modBus);
        ModEntities.ENTITIES.register(modBus);
        ModBlockEntities.BLOCK_ENTITIES.register(modBus);
        ModMenus.MENUS.register(modBus);
        ModSounds.SOUNDS.register(modBus);
        ModComponents.COMPONENTS.register(modBus);
        modBus.addListener(EntityAttributeCreationEvent.class, ModEntities::attributes);
        modBus.addListener(RegisterPayloadHandlersEvent.class, DroidNetwork::register);
    }

    /**
     * Builds a location in this mod's namespace. For example, id("droids") gives
     * starwars_droids:droids, the creative tab key checked in tests.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("starwars_droids", path);
    }
}
