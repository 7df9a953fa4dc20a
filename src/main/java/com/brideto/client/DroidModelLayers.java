/*
 * Builds the box meshes the client renders for each droid chassis, one LayerDefinition per
 * chassis, each on a 64 x 64 texture. Each builder makes a mesh, adds named cuboids through the
 * box helper and returns the layer. The three humanoid chassis share biped and differ only in its
 * five size arguments.
 */
package com.brideto.client;

import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;

/** Box models for each chassis, sized to its entity (16 px per block, feet at y = 24). */
public final class DroidModelLayers {
    private DroidModelLayers() {}

    /**
     * Adds a named cuboid under root. u, v is its texture offset, x, y, z its corner relative to
     * the pose origin, and w, h, d its size in pixels. Reusing a name replaces the earlier part.
     */
    private static void box(PartDefinition root, String name, int u, int v, float x, float y, float z,
                            float w, float h, float d, PartPose pose) {
        root.addOrReplaceChild(name, CubeListBuilder.create().texOffs(u, v).addBox(x, y, z, w, h, d), pose);
    }

    /** Barrel body, dome on top, two side legs: 10 x 18 px. */
    public static LayerDefinition astromech() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Body and dome share a pivot at y 10, so the body spans 10..19 and the dome 6..10. The
        // legs hang 14 px from the same height down to the feet line at 24, just outside the 6 px
        // body at x ±4.
        box(root, "body", 0, 0, -3, 0, -3, 6, 9, 6, PartPose.offset(0, 10, 0));
        box(root, "dome", 0, 16, -3, -4, -3, 6, 4, 6, PartPose.offset(0, 10, 0));
        box(root, "leg_right", 24, 0, -1, 0, -1.5F, 2, 14, 3, PartPose.offset(-4, 10, 0));
        box(root, "leg_left", 34, 0, -1, 0, -1.5F, 2, 14, 3, PartPose.offset(4, 10, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }

    /**
     * Arguments are bodyW, armW, head, bodyH, legH, and the stated height is head + bodyH + legH,
     * e.g. 7 + 11 + 12 = 30.
     */
    public static LayerDefinition protocol() { return biped(8, 3, 7, 11, 12); }  // upright humanoid, 30 px
    public static LayerDefinition combat() { return biped(6, 2, 6, 12, 13); }    // thin battle-droid frame, 31 px
    public static LayerDefinition labor() { return biped(10, 3, 6, 10, 9); }     // broad, short loader, 25 px

    /** Hovering orb with an antenna on top and five arms hanging below: 21 px tall. */
    public static LayerDefinition probe() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // The orb spans y 7..17, the antenna 3..7 and the arms 17..24, which gives the 21 px
        // height.
        box(root, "head", 0, 0, -5, -5, -5, 10, 10, 10, PartPose.offset(0, 12, 0));
        box(root, "antenna", 40, 0, -0.5F, -4, -0.5F, 1, 4, 1, PartPose.offset(0, 7, 0));
        // Arms sit at multiples of 72 degrees on a 3.5 px circle; i = 5 gives 2 pi, the point
        // (3.5, 0). The texture u steps 4 px per arm.
        for (int i = 1; i <= 5; i++) {
            double a = i * Math.PI * 2 / 5;
            box(root, "arm" + i, i * 4, 24, -0.5F, 0, -0.5F, 1, 7, 1,
                    PartPose.offset((float) Math.cos(a) * 3.5F, 17, (float) Math.sin(a) * 3.5F));
        }
        return LayerDefinition.create(mesh, 64, 64);
    }

    /** Head, body, arms and legs; body/arm widths and head/body/leg heights in px. */
    private static LayerDefinition biped(int bodyW, int armW, int head, int bodyH, int legH) {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();
        // Heights stack up from the feet line. For protocol (legH 12, bodyH 11) the hip is 12 and
        // the neck 1, so the legs span 12..24 and the 7 px head spans -6..1.
        float hip = 24 - legH, neck = hip - bodyH, legW = bodyW / 2F;
        box(root, "head", 0, 0, -head / 2F, -head, -head / 2F, head, head, head, PartPose.offset(0, neck, 0));
        box(root, "body", 16, 16, -bodyW / 2F, 0, -2, bodyW, bodyH, 4, PartPose.offset(0, neck, 0));
        // The box starts 1 px above a pivot 1 px below the neck, so each arm spans the body's
        // height. The arms extend outward from the body edges at ±bodyW/2.
        box(root, "arm_right", 48, 16, -armW, -1, -armW / 2F, armW, bodyH, armW,
                PartPose.offset(-bodyW / 2F, neck + 1, 0));
        box(root, "arm_left", 48, 32, 0, -1, -armW / 2F, armW, bodyH, armW, PartPose.offset(bodyW / 2F, neck + 1, 0));
        box(root, "leg_right", 0, 40, -legW / 2, 0, -2, legW, legH, 4, PartPose.offset(-legW / 2, hip, 0));
        box(root, "leg_left", 24, 40, -legW / 2, 0, -2, legW, legH, 4, PartPose.offset(legW / 2, hip, 0));
        return LayerDefinition.create(mesh, 64, 64);
    }
}
