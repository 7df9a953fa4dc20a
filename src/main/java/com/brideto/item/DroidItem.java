/*
 * Turns a stored droid item into a live droid entity and shows the droid's saved state in its
 * tooltip. The droid's state travels as a DroidSpec data component on the stack: spec() reads it,
 * useOn() hands it to the new entity through applySpec() and then spends the item, and
 * appendHoverText() renders the same spec. Work happens only on the server side, and the chassis
 * fixed at construction picks which entity type is created.
 */
package com.brideto.item;

import com.brideto.droid.Chassis;
import com.brideto.droid.DroidEntity;
import com.brideto.droid.DroidModule;
import com.brideto.droid.DroidSpec;
import com.brideto.registry.ModComponents;
import com.brideto.registry.ModEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.context.UseOnContext;

/**
 * A "powered off" droid: use it on a block to activate it as a {@link DroidEntity},
 * carrying its {@link DroidSpec} across.
 */
public class DroidItem extends Item {
    /**
     * Chooses the entity type that useOn() creates through ModEntities.type(chassis), so each
     * chassis needs its own item instance.
     */
    public final Chassis chassis;

    public DroidItem(Chassis chassis, Properties props) {
        super(props);
        this.chassis = chassis;
    }

    /**
     * Stacks that never had the DROID component set fall back to DroidSpec.FRESH, so a freshly
     * crafted item still activates and renders a tooltip.
     */
    public static DroidSpec spec(ItemStack stack) {
        return stack.getOrDefault(ModComponents.DROID.get(), DroidSpec.FRESH);
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        // The client returns SUCCESS only so the hand swings; creation, taming and consuming the
        // stack all happen on the server.
        if (!(ctx.getLevel() instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        // Spawns in the block next to the clicked face, not inside the clicked block; clicking the
        // top of a block at y=64 spawns at y=65.
        var pos = ctx.getClickedPos().relative(ctx.getClickedFace());
        DroidEntity droid = ModEntities.type(chassis).create(level, null, pos, MobSpawnType.SPAWN_EGG, true, false);
        // If creation fails the stack is left untouched.
        if (droid == null) return InteractionResult.FAIL;
        droid.applySpec(spec(ctx.getItemInHand()));
        if (ctx.getPlayer() != null) {
            droid.tame(ctx.getPlayer());
            // Adding 180 degrees to the player's yaw turns the droid to face whoever placed it.
            droid.setYRot(ctx.getPlayer().getYRot() + 180);
        }
        level.addFreshEntity(droid);
        level.playSound(null, pos, SoundEvents.BEACON_ACTIVATE, SoundSource.NEUTRAL, 0.6f, 1.8f);
        if (ctx.getPlayer() != null)
            ctx.getPlayer().displayClientMessage(
                    Component.literal("§b" + droid.getName().getString() + " §7online. Use a §fDroid Remote§7 on it for orders."), true);
        // Shrinking only after addFreshEntity means a stack is spent only once a droid actually
        // exists.
        ctx.getItemInHand().shrink(1);
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        DroidSpec s = spec(stack);
        if (!s.name().isEmpty())
            tip.add(Component.literal("Designation: " + s.name()).withStyle(ChatFormatting.AQUA));
        // Health is shown as a fraction of 100; 0.42 renders as "42%" in red, while 0.5 and above
        // stay gray.
        tip.add(Component.literal("Condition: " + Math.round(s.health() * 100) + "%")
                .withStyle(s.health() < 0.5f ? ChatFormatting.RED : ChatFormatting.GRAY));
        // DroidModule.of expands the spec's modules value into the list printed one line per
        // module below.
        var mods = DroidModule.of(s.modules());
        if (mods.isEmpty()) tip.add(Component.literal("No modules fitted").withStyle(ChatFormatting.DARK_GRAY));
        for (var m : mods) tip.add(Component.literal("+ " + m.title).withStyle(ChatFormatting.DARK_AQUA));
        tip.add(Component.literal("Use on a block to activate").withStyle(ChatFormatting.DARK_GRAY));
    }
}
