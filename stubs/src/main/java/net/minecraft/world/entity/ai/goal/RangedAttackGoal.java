// Stand-in for Minecraft's RangedAttackGoal.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumSet;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.RangedAttackMob;

public class RangedAttackGoal extends Goal {
    private final Mob mob;
    private final RangedAttackMob shooter;
    private final double speed;
    private final int interval;
    private final float radius;
    private LivingEntity target;
    private int attackTime = -1;

    public RangedAttackGoal(RangedAttackMob shooter, double speed, int interval, float radius) {
        this.shooter = shooter;
        this.mob = (Mob) shooter;
        this.speed = speed;
        this.interval = interval;
        this.radius = radius;
        setFlags(EnumSet.of(Flag.MOVE, Flag.LOOK));
    }

    @Override
    public boolean canUse() {
        LivingEntity t = mob.getTarget();
        if (t == null || !t.isAlive()) return false;
        target = t;
        return true;
    }

    @Override
    public boolean canContinueToUse() { return canUse() || target.isAlive() && !mob.getNavigation().isDone(); }

    @Override
    public void stop() {
        target = null;
        attackTime = -1;
    }

    @Override
    public void tick() {
        double d = mob.distanceToSqr(target);
        if (d <= radius * radius) mob.getNavigation().stop();
        else mob.getNavigation().moveTo(target, speed);
        mob.getLookControl().setLookAt(target.getX(), target.getEyeY(), target.getZ());
        // Line of sight is never checked, where vanilla needs it to fire; out of radius, the shot
        // retries next tick instead.
        if (--attackTime == 0) {
            if (d > radius * radius) {
                attackTime = 1;
                return;
            }
            float f = (float) Math.sqrt(d) / radius;
            shooter.performRangedAttack(target, Math.max(0.1F, Math.min(1, f)));
            attackTime = interval;
        } else if (attackTime < 0) { attackTime = interval; }
    }
}
