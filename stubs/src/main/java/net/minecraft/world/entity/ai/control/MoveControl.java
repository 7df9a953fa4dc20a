// Stand-in for Minecraft's MoveControl (navigation moves the mob directly in the stand-in).
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;
    public MoveControl(Mob mob) { this.mob = mob; }
}
