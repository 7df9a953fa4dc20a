// Stand-in for Minecraft's OwnerHurtTargetGoal: targets whatever the owner last hurt.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.*;

public class OwnerHurtTargetGoal extends OwnerHurtByTargetGoal {
    public OwnerHurtTargetGoal(TamableAnimal tamable) { super(tamable); }
    @Override LivingEntity other(LivingEntity owner) { return owner.getLastHurtMob(); }
    @Override int stamp(LivingEntity owner) { return owner.getLastHurtMobTimestamp(); }
}
