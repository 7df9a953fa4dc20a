// Stand-in for Minecraft's OwnerHurtByTargetGoal: targets whoever last hurt the owner.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.*;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;
    private LivingEntity found;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal tamable) {
        super(tamable);
        this.tamable = tamable;
    }

    LivingEntity other(LivingEntity owner) { return owner.getLastHurtByMob(); }
    int stamp(LivingEntity owner) { return owner.getLastHurtByMobTimestamp(); }

    @Override
    public boolean canUse() {
        LivingEntity owner = tamable.getOwner();
        if (!tamable.isTame() || tamable.isOrderedToSit() || owner == null) return false;
        found = other(owner);
        return stamp(owner) != timestamp && canAttack(found) && tamable.wantsToAttack(found, owner);
    }

    @Override
    public void start() {
        mob.setTarget(found);
        timestamp = stamp(tamable.getOwner());
    }
}
