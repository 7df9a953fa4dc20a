// Stand-in for Minecraft's MobRenderer: poses the model (no drawing).
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.world.entity.Mob;

public abstract class MobRenderer<T extends Mob, M extends HierarchicalModel<T>> extends EntityRenderer<T> {
    protected M model;
    public M getModel() { return model; }
    protected void scale(T entity, PoseStack pose, float partialTick) { }
    public MobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) { this.model = model; }

    /**
     * Only poses the model; nothing is drawn, and shadowRadius is ignored.
     */
    public void render(T entity, float partialTick) {
        scale(entity, new PoseStack(), partialTick);
        float amount = Math.min(1, (float) entity.getDeltaMovement().horizontalDistance()), age = entity.tickCount + partialTick;
        model.attackTime = entity.getAttackAnim(partialTick);
        model.setupAnim(entity, age * amount, amount, age, entity.getYHeadRot() - entity.yBodyRot, entity.getXRot());
    }
}
