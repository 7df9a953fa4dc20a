/*
 * Boots a Game and checks that loading fills every registry the mod touches. It counts blocks,
 * items, entity types and sounds in the mod's namespace, and checks the tab, block entity, menu,
 * data component, per-chassis default attributes and both payloads. It then checks the client: a
 * model layer and DroidRenderer per chassis, a bolt renderer, the workshop screen and the
 * droid_status overlay.
 */
package com.brideto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.brideto.client.DroidRenderer;
import com.brideto.droid.Chassis;
import com.brideto.droid.ProbeDroidEntity;
import com.brideto.network.DroidCommandPayload;
import com.brideto.network.OpenDroidScreenPayload;
import com.brideto.registry.ModEntities;
import com.brideto.registry.ModMenus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** J1: the host loads the mod as the game would and every registration lands. */
class ModStartTest {
    @Test
    void modLoadsAndRegistersEverything() throws Exception {
        Game game = new Game();
        assertTrue(ModList.get().isLoaded("starwars_droids"));
        // Counts filter keys by namespace, so entries from the game itself are not included.
        assertEquals(2, BuiltInRegistries.BLOCK.keySet().filter(id -> id.getNamespace().equals("starwars_droids")).count());
        assertEquals(27, BuiltInRegistries.ITEM.keySet().filter(id -> id.getNamespace().equals("starwars_droids")).count());
        assertEquals(6, BuiltInRegistries.ENTITY_TYPE.keySet().filter(id -> id.getNamespace().equals("starwars_droids")).count());
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(BrideTo.id("droids")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(BrideTo.id("droid_workshop")));
        assertTrue(BuiltInRegistries.MENU.containsKey(BrideTo.id("droid_workshop")));
        assertEquals(5, BuiltInRegistries.SOUND_EVENT.keySet().filter(id -> id.getNamespace().equals("starwars_droids")).count());
        assertTrue(BuiltInRegistries.DATA_COMPONENT_TYPE.containsKey(BrideTo.id("droid")));
        // The suppliers come from the ModEntities::attributes listener added in the mod
        // constructor.
        for (Chassis c : Chassis.values()) assertTrue(DefaultAttributes.hasSupplier(ModEntities.type(c)));
        // Creating the probe type must give the flying subclass.
        assertInstanceOf(ProbeDroidEntity.class, ModEntities.PROBE.get().create(game.level));
        // Both payload types come through the DroidNetwork::register listener.
        assertTrue(PayloadRegistrar.PAYLOADS.containsKey(DroidCommandPayload.TYPE));
        assertTrue(PayloadRegistrar.PAYLOADS.containsKey(OpenDroidScreenPayload.TYPE));

        var renderers = Minecraft.getInstance().getEntityRenderDispatcher();
        for (Chassis c : Chassis.values()) {
            assertTrue(renderers.layerDefinitions.containsKey(DroidRenderer.layer(c)));
            assertInstanceOf(DroidRenderer.class, renderers.renderers.get(ModEntities.type(c)));
        }
        assertTrue(renderers.renderers.containsKey(ModEntities.DROID_BOLT.get()));
        assertTrue(MenuScreens.SCREENS.containsKey(ModMenus.DROID_WORKSHOP.get()));
        assertTrue(Minecraft.getInstance().guiLayers.containsKey(BrideTo.id("droid_status")));
    }
}
