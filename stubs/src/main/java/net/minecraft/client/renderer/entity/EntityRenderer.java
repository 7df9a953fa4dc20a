// Stand-in for Minecraft's EntityRenderer (no 3-D drawing).
package net.minecraft.client.renderer.entity;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

public abstract class EntityRenderer<T extends Entity> {
    public abstract ResourceLocation getTextureLocation(T entity);
    public void render(T entity, float partialTick) { }
}
