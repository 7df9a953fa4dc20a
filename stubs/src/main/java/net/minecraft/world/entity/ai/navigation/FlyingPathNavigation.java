// Stand-in for Minecraft's FlyingPathNavigation.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

/**
 * Flies in a straight line; vanilla's plans a 3D path around blocks.
 */
public class FlyingPathNavigation extends PathNavigation {
    public FlyingPathNavigation(Mob mob, Level level) { super(mob, level); }

    @Override
    protected double speed() {
        return mob.getAttributeValue(Attributes.FLYING_SPEED) * super.speed() / mob.getAttributeValue(Attributes.MOVEMENT_SPEED);
    }

    @Override
    protected boolean flies() { return true; }
}
