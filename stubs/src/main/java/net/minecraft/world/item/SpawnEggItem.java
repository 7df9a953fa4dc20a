// Stand-in for Minecraft's SpawnEggItem: spawns its (untamed) entity type on the clicked face.
package net.minecraft.world.item;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.context.UseOnContext;

public abstract class SpawnEggItem extends Item {
    protected SpawnEggItem(Properties properties) { super(properties); }
    protected abstract EntityType<? extends Mob> getType();

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        if (!(ctx.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        // Clicking a spawner here spawns a mob beside it, while Minecraft's egg sets the spawner's
        // entity type.
        getType().spawn(level, ctx.getClickedPos().relative(ctx.getClickedFace()), MobSpawnType.SPAWN_EGG);
        ctx.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }
}
