// Stand-in for Minecraft's OwnerHurtTargetGoal: targets whatever the owner last hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.*;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tamable;
    private LivingEntity victim;
    private int timestamp;

    public OwnerHurtTargetGoal(TamableAnimal tamable) {
        super(tamable);
        this.tamable = tamable;
    }

    @Override
    public boolean canUse() {
        LivingEntity owner = tamable.getOwner();
        if (!tamable.isTame() || tamable.isOrderedToSit() || owner == null) return false;
        victim = owner.getLastHurtMob();
        return owner.getLastHurtMobTimestamp() != timestamp && canAttack(victim) && tamable.wantsToAttack(victim, owner);
    }

    @Override
    public void start() {
        mob.setTarget(victim);
        timestamp = tamable.getOwner().getLastHurtMobTimestamp();
    }
}
