// Stand-in for Minecraft's EntityRenderDispatcher.
package net.minecraft.client.renderer.entity;

import java.util.*;
import java.util.function.Supplier;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
    public final Map<ModelLayerLocation, Supplier<LayerDefinition>> layerDefinitions = new HashMap<>();
    public final Map<EntityType<?>, EntityRendererProvider<?>> providers = new HashMap<>();
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    public void createRenderers() {
        var context = new EntityRendererProvider.Context(layerDefinitions);
        providers.forEach((type, provider) -> renderers.put(type, provider.create(context)));
    }

    public <T extends Entity> void render(T entity, float partialTick) {
        ((EntityRenderer<T>) renderers.get(entity.getType())).render(entity, partialTick);
    }
}
