// Stand-in for Mojang's PoseStack: a stack of 2-D transforms.
package com.mojang.blaze3d.vertex;

import java.awt.geom.AffineTransform;
import java.util.*;

public class PoseStack {
    private final Deque<AffineTransform> stack = new ArrayDeque<>(List.of(new AffineTransform()));
    public void pushPose() { stack.push(new AffineTransform(last())); }
    public void popPose() { stack.pop(); }
    public AffineTransform last() { return stack.peek(); }
    /**
     * Here z is dropped, unlike Mojang's PoseStack, which transforms in 3-D.
     */
    public void translate(double x, double y, double z) { last().translate(x, y); }
    public void scale(float x, float y, float z) { last().scale(x, y); }
}
