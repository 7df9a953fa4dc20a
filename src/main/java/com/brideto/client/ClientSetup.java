/*
 * Registers the client-side droid visuals on the mod event bus: a baked model layer and a renderer
 * for each chassis, a renderer for the bolt projectile, the workshop menu screen and a HUD layer.
 * The layer keys come from DroidRenderer.layer, so each renderer bakes exactly the definition
 * registered here for its chassis.
 */
package com.brideto.client;

import com.brideto.BrideTo;
import com.brideto.droid.Chassis;
import com.brideto.registry.ModEntities;
import com.brideto.registry.ModMenus;

import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "starwars_droids", bus = EventBusSubscriber.Bus.MOD)
public final class ClientSetup {
    private ClientSetup() {}

    @SubscribeEvent
    public static void layers(EntityRenderersEvent.RegisterLayerDefinitions e) {
        // DroidRenderer bakes the layer named by this same key, so every chassis in the renderer
        // loop below needs a definition here.
        e.registerLayerDefinition(DroidRenderer.layer(Chassis.ASTROMECH), DroidModelLayers::astromech);
        e.registerLayerDefinition(DroidRenderer.layer(Chassis.PROTOCOL), DroidModelLayers::protocol);
        e.registerLayerDefinition(DroidRenderer.layer(Chassis.COMBAT), DroidModelLayers::combat);
        e.registerLayerDefinition(DroidRenderer.layer(Chassis.LABOR), DroidModelLayers::labor);
        e.registerLayerDefinition(DroidRenderer.layer(Chassis.PROBE), DroidModelLayers::probe);
    }

    @SubscribeEvent
    public static void renderers(EntityRenderersEvent.RegisterRenderers e) {
        // The lambda captures the loop variable c, so each entity type gets a renderer fixed to
        // its own chassis.
        for (Chassis c : Chassis.values())
            e.registerEntityRenderer(ModEntities.type(c), ctx -> new DroidRenderer(ctx, c));
        // Bolts are drawn as their item sprite at scale 1.0, at full brightness.
        e.registerEntityRenderer(ModEntities.DROID_BOLT.get(),
                ctx -> new ThrownItemRenderer<>(ctx, 1.0F, true));
    }

    @SubscribeEvent
    public static void screens(RegisterMenuScreensEvent e) {
        e.register(ModMenus.DROID_WORKSHOP.get(),
                (menu, inv, title) -> new DroidWorkshopScreen(menu, inv, title));
    }

    @SubscribeEvent
    public static void hud(RegisterGuiLayersEvent e) {
        // The layer draws above all others; DroidHud.render decides each frame whether anything
        // appears.
        e.registerAboveAll(BrideTo.id("droid_status"), DroidHud::render);
    }
}
