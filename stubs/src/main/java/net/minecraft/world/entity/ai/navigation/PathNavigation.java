// Stand-in for Minecraft's PathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class PathNavigation {
    protected final Mob mob;
    private Vec3 target;
    private double speedModifier;
    public PathNavigation(Mob mob, Level level) { this.mob = mob; }

    /**
     * Always succeeds with no pathfinding, where vanilla returns false if no path exists; tick
     * then steers in a straight line toward the point.
     */
    public boolean moveTo(double x, double y, double z, double speed) {
        target = new Vec3(x, y, z);
        speedModifier = speed;
        return true;
    }

    public boolean moveTo(Entity entity, double speed) {
        return moveTo(entity.getX(), entity.getY(), entity.getZ(), speed);
    }

    public void stop() { target = null; }
    public boolean isDone() { return target == null; }
    protected double speed() { return mob.getAttributeValue(Attributes.MOVEMENT_SPEED) * speedModifier; }
    protected boolean flies() { return false; }

    public void tick() {
        if (target == null) {
            mob.setDeltaMovement(Vec3.ZERO);
            return;
        }
        Vec3 to = new Vec3(target.x - mob.getX(), flies() ? target.y - mob.getY() : 0, target.z - mob.getZ());
        double dist = to.length();
        if (dist <= speed()) {
            target = null;
            mob.setDeltaMovement(to);
        } else { mob.setDeltaMovement(to.scale(speed() / dist)); }
        mob.setYRot((float) Math.toDegrees(Math.atan2(to.z, to.x)) - 90);
    }
}
