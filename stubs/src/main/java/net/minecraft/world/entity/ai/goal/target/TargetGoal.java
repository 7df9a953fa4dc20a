// Stand-in for Minecraft's TargetGoal: keeps a target while it lives and stays within follow range.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;

    protected TargetGoal(Mob mob) {
        this.mob = mob;
        setFlags(EnumSet.of(Flag.TARGET));
    }

    protected double getFollowDistance() { return mob.getAttributeValue(Attributes.FOLLOW_RANGE); }
    protected boolean canAttack(LivingEntity target) { return target != null && target != mob && mob.canAttack(target); }

    /**
     * Checks only canAttack and range; vanilla also drops teammates and long-unseen targets.
     */
    @Override
    public boolean canContinueToUse() {
        LivingEntity t = mob.getTarget();
        return canAttack(t) && mob.distanceToSqr(t) <= getFollowDistance() * getFollowDistance();
    }

    @Override
    public void stop() { mob.setTarget(null); }
}
