// Stand-in for Minecraft's LookControl: turns the mob's head toward a point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class LookControl {
    private final Mob mob;
    public LookControl(Mob mob) { this.mob = mob; }

    public void setLookAt(double x, double y, double z) {
        // Turns the head at once; vanilla turns it gradually over ticks.
        mob.yHeadRot = (float) (Math.toDegrees(Math.atan2(z - mob.getZ(), x - mob.getX())) - 90);
    }
}
