/*
 * Animates one model class whose part layout differs by chassis, so setupAnim fetches parts by
 * name and branches on the chassis it was built with. Each frame first resets every part to its
 * default pose, so a branch can add to or overwrite rotations and offsets without them building up
 * across frames. Each branch dereferences the parts it uses, so the chassis' layer definition
 * needs those names.
 */
package com.brideto.client;

import com.brideto.droid.Chassis;
import com.brideto.droid.DroidEntity;

import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;

/** One model class for every chassis; the animation is chosen by chassis. */
public class DroidModel extends HierarchicalModel<DroidEntity> {
    private final ModelPart root;
    private final Chassis chassis;

    public DroidModel(ModelPart root, Chassis chassis) {
        this.root = root;
        this.chassis = chassis;
    }

    public ModelPart root() {
        return root;
    }

    /**
     * Returns null for names the chassis' layer lacks; setupAnim fetches all six common names even
     * when its branch uses none of them.
     */
    private ModelPart part(String name) {
        return root.hasChild(name) ? root.getChild(name) : null;
    }

    @Override
    public void setupAnim(DroidEntity droid, float limbSwing, float limbAmount,
                          float age, float headYaw, float headPitch) {
        root.getAllParts().forEach(ModelPart::resetPose);
        float yaw = headYaw * Mth.DEG_TO_RAD;
        float pitch = headPitch * Mth.DEG_TO_RAD;
        // The limb swing phase times 0.6662 goes through cosine and is scaled by 1.2 and by
        // limbAmount, so it is zero when the droid stands still.
        float swing = Mth.cos(limbSwing * 0.6662F) * 1.2F * limbAmount;

        ModelPart head = part("head");
        ModelPart dome = part("dome");
        ModelPart body = part("body");
        ModelPart legR = part("leg_right"), legL = part("leg_left");
        ModelPart armR = part("arm_right"), armL = part("arm_left");

        switch (chassis) {
            case ASTROMECH -> {
                // No head: the dome owns the yaw; legs barely move.
                dome.yRot = yaw;
                float rock = Mth.sin(limbSwing * 0.6662F) * 0.06F * limbAmount;
                body.zRot = rock;
                dome.zRot = rock;
                legR.xRot = -swing * 0.15F;
                legL.xRot = swing * 0.15F;
                if (droid.isInSittingPose()) { body.xRot = 0.2F; dome.xRot = 0.2F; }
            }
            case PROTOCOL, COMBAT, LABOR -> {
                head.yRot = yaw;
                head.xRot = pitch;
                // Protocol droids swing at 0.55 of the full amount, and each arm moves at 0.8 of
                // the legs, opposite to the leg on the same side.
                float stiff = chassis == Chassis.PROTOCOL ? 0.55F : 1.0F;
                legR.xRot = swing * stiff;
                legL.xRot = -swing * stiff;
                armR.xRot = -swing * stiff * 0.8F;
                armL.xRot = swing * stiff * 0.8F;
                if (chassis == Chassis.PROTOCOL) {
                    // Diplomatic stance: arms spread, gentle idle gesture.
                    armR.zRot = 0.1F;
                    armL.zRot = -0.1F;
                    armR.xRot += Mth.sin(age * 0.05F) * 0.05F;
                }
                // Later blocks overwrite arm pitch, so a melee swing wins over the aggressive
                // pose, which wins over walking.
                if (droid.isAggressive()) {
                    // Aggressive pose: both arms raised forward, following the head.
                    armR.xRot = -1.45F + head.xRot * 0.5F;
                    armR.yRot = -0.1F + head.yRot;
                    armL.xRot = -1.35F + head.xRot * 0.5F;
                    armL.yRot = 0.45F + head.yRot;
                }
                if (attackTime > 0.0F) {
                    // Melee swing: both arms chop down.
                    float a = Mth.sin(attackTime * Mth.PI);
                    armR.xRot = -1.6F * a;
                    armL.xRot = -1.6F * a;
                }
                if (droid.isInSittingPose()) {
                    legR.xRot = -1.4F; legL.xRot = -1.4F;
                    legR.yRot = 0.3F; legL.yRot = -0.3F;
                    // Sitting lowers the whole model, since larger y is further down in model
                    // space: by 8 for labor and 10 for the others.
                    root.y += chassis == Chassis.LABOR ? 8.0F : 10.0F;
                }
            }
            case PROBE -> {
                float bob = Mth.sin(age * 0.1F) * 1.2F;
                // The bob shifts every part except the root; the pose reset at the top stops it
                // from piling up between frames.
                for (ModelPart child : root.getAllParts().toList()) {
                    if (child == root) continue;
                    child.y += bob;
                }
                head.yRot = yaw;
                part("antenna").yRot = yaw;
                // The probe layer needs parts arm1 to arm5; the +i and i*1.7 phase offsets keep
                // the arms out of step, and limbAmount tilts them further while moving.
                for (int i = 1; i <= 5; i++) {
                    ModelPart arm = part("arm" + i);
                    arm.xRot = Mth.sin(age * 0.12F + i) * 0.18F + limbAmount * 0.6F;
                    arm.zRot = Mth.cos(age * 0.1F + i * 1.7F) * 0.12F;
                }
            }
        }
    }
}
