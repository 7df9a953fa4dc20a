/*
 * Applies a restraining bolt to hostile battle, super battle or droideka mobs, so it either
 * reprograms the mob or freezes it. convertChance() both filters targets and sets the base odds.
 * interactLivingEntity() spends the bolt, rolls against that chance scaled by the target's missing
 * health, and on success replaces the mob with a tamed COMBAT droid whose modules depend on the
 * model. Otherwise it stamps the BOLTED key into the mob's persistent data and switches off its
 * AI. A mob already carrying the key is refused before any bolt is spent.
 */
package com.brideto.item;

import com.brideto.compat.StarWarsCompat;
import com.brideto.droid.Chassis;
import com.brideto.droid.DroidModule;
import com.brideto.droid.DroidSpec;
import com.brideto.registry.ModEntities;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

/** Use on hostile battle-class droids: maybe freezes them, maybe re-programs them to serve you. */
public class RestrainingBoltItem extends Item {
    /**
     * The persistent-data key holds the game time at which the freeze is meant to end; its
     * presence alone is what blocks a second bolt.
     */
    public static final String BOLTED = "swd_bolted_until";
    /**
     * 200 ticks is 10 seconds at 20 ticks per second, the duration the player message quotes.
     */
    public static final int DISABLE_TICKS = 200;

    public RestrainingBoltItem(Properties props) { super(props); }

    /** Conversion chance per bolt (modified up when the target is damaged); negative if not a valid target. */
    public static float convertChance(LivingEntity e) {
        // Each known model returns its base chance, and -1 marks any other entity as an invalid
        // target for the caller.
        if (StarWarsCompat.isEntity(e, "battle_droid")) return 0.35f;
        if (StarWarsCompat.isEntity(e, "super_battle_droid")) return 0.15f;
        if (StarWarsCompat.isEntity(e, "droideka")) return 0.10f;
        return -1;
    }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        float chance = convertChance(target);
        // Invalid targets, and valid ones that are not Mobs, PASS so that other interactions can
        // still run.
        if (chance < 0 || !(target instanceof Mob mob)) return InteractionResult.PASS;
        if (!(player.level() instanceof ServerLevel level) || !(player instanceof ServerPlayer sp))
            return InteractionResult.SUCCESS;
        // The refusal comes before the bolt is spent, so clicking an already bolted mob costs
        // nothing.
        if (mob.getPersistentData().contains(BOLTED)) {
            sp.displayClientMessage(Component.literal("§7It already has a bolt on it."), true);
            return InteractionResult.CONSUME;
        }
        // The bolt is spent before the roll, so a failed conversion still uses it up; creative
        // players keep theirs.
        if (!sp.isCreative()) stack.shrink(1);
        // Boost runs from 1 at full health to nearly 2 near death; a battle droid at 40% health
        // gets 1.6, so 0.35 × 1.6 = 0.56.
        float boost = 1f + (1f - mob.getHealth() / mob.getMaxHealth()); // wounded targets convert easier
        // Module bits follow the model: a battle droid gets none, a super battle droid gets armor
        // plating and blaster, and anything else reaching here, a droideka, gets armor plating and
        // motivator.
        if (level.random.nextFloat() < chance * boost) {
            // Convert: spawn an owned combat droid matching the model.
            int modules = StarWarsCompat.isEntity(target, "battle_droid") ? 0
                    : StarWarsCompat.isEntity(target, "super_battle_droid")
                    ? DroidModule.ARMOR_PLATING.bit() | DroidModule.BLASTER.bit()
                    : DroidModule.ARMOR_PLATING.bit() | DroidModule.MOTIVATOR.bit();
            // If the new droid cannot be created, control falls through to the freeze path, so the
            // bolt is not wasted.
            var droid = ModEntities.type(Chassis.COMBAT).create(
                    level, null, mob.blockPosition(), MobSpawnType.CONVERSION, false, false);
            if (droid != null) {
                // Copies the mob's exact position and yaw, so the droid appears where the mob
                // stood, with pitch reset to level.
                droid.moveTo(mob.getX(), mob.getY(), mob.getZ(), mob.getYRot(), 0);
                // New droids start unnamed and at full health.
                droid.applySpec(new DroidSpec(modules, "", 1f));
                droid.tame(sp);
                level.addFreshEntity(droid);
                // The mob is discarded only after the droid is added, so a failed conversion never
                // loses the original.
                mob.discard();
                level.sendParticles(ParticleTypes.ELECTRIC_SPARK, droid.getX(), droid.getY() + 1, droid.getZ(),
                        30, 0.3, 0.6, 0.3, 0.2);
                level.playSound(null, droid.blockPosition(), SoundEvents.BEACON_POWER_SELECT, SoundSource.NEUTRAL, 1f, 1.6f);
                sp.displayClientMessage(Component.literal("§aReprogrammed! §7The droid now serves you as §b" + droid.getName().getString() + "§7."), true);
                return InteractionResult.CONSUME;
            }
        }
        // Restrained, not converted.
        mob.getPersistentData().putLong(BOLTED, level.getGameTime() + DISABLE_TICKS);
        // Clearing the target and stopping navigation before setNoAi keeps the mob from holding
        // its current path or attack target while frozen.
        mob.setTarget(null);
        mob.getNavigation().stop();
        mob.setNoAi(true);
        level.sendParticles(ParticleTypes.ELECTRIC_SPARK, mob.getX(), mob.getY() + 1, mob.getZ(), 15, 0.3, 0.6, 0.3, 0.1);
        level.playSound(null, mob.blockPosition(), SoundEvents.IRON_TRAPDOOR_CLOSE, SoundSource.NEUTRAL, 1f, 0.7f);
        sp.displayClientMessage(Component.literal("§eBolt holds: §7the droid is frozen for 10 seconds. Reprogramming failed."), true);
        return InteractionResult.CONSUME;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.literal("Use on a battle droid, super battle droid or droideka").withStyle(ChatFormatting.GRAY));
        tip.add(Component.literal("Freezes it, or reprograms it into your combat droid").withStyle(ChatFormatting.GRAY));
        tip.add(Component.literal("Damaged droids are easier to reprogram").withStyle(ChatFormatting.DARK_GRAY));
    }
}
