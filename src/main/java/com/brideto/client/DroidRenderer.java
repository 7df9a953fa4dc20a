/*
 * Renders droids of every chassis with one renderer type. Each instance bakes its chassis' model
 * layer and uses a texture path built from the chassis id. layer gives the shared key under which
 * ClientSetup registers the model definitions.
 */
package com.brideto.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.brideto.BrideTo;
import com.brideto.droid.Chassis;
import com.brideto.droid.DroidEntity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;

/** One renderer class, five chassis identities — model and texture parametrised per
 *  registration (the registrar passes a factory that closes over the chassis). */
public class DroidRenderer extends MobRenderer<DroidEntity, DroidModel> {
    private final ResourceLocation texture;
    private final Chassis chassis;

    public DroidRenderer(EntityRendererProvider.Context ctx, Chassis chassis) {
        // The shadow radius is 0.6 for labor droids and 0.4 for every other chassis.
        super(ctx, new DroidModel(ctx.bakeLayer(layer(chassis)), chassis),
                chassis == Chassis.LABOR ? 0.6F : 0.4F);
        this.chassis = chassis;
        this.texture = BrideTo.id("textures/entity/" + chassis.id + ".png");
    }

    public static ModelLayerLocation layer(Chassis c) {
        return new ModelLayerLocation(BrideTo.id(c.id + "_droid"), "main");
    }

    @Override
    public ResourceLocation getTextureLocation(DroidEntity entity) {
        return texture;
    }

    @Override
    protected void scale(DroidEntity entity, PoseStack pose, float partial) {
        // Only labor droids are scaled, up by 5 percent on each axis.
        if (chassis == Chassis.LABOR) pose.scale(1.05F, 1.05F, 1.05F);
    }
}
