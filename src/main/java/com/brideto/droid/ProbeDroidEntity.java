/*
 * Probe chassis entity. It passes Chassis.PROBE to the shared droid constructor, then swaps in
 * flying movement control and flying path navigation, and cancels fall damage.
 */
package com.brideto.droid;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.control.FlyingMoveControl;
import net.minecraft.world.entity.ai.navigation.FlyingPathNavigation;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

/** The probe chassis: hovers instead of walking, so it flies to its targets and takes no fall damage. */
public class ProbeDroidEntity extends DroidEntity {

    public ProbeDroidEntity(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level, Chassis.PROBE);
        // Replaces the move control set up by super(). The maximum turn is 10; with true, gravity
        // stays off when it has no move target.
        moveControl = new FlyingMoveControl(this, 10, true);
    }

    @Override
    protected PathNavigation createNavigation(Level level) {
        return new FlyingPathNavigation(this, level);
    }

    @Override
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) {
        return false;
    }
}
