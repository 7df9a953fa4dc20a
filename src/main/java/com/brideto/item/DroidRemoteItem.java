/*
 * Handles the droid remote's two uses: clicking a droid and sneak-using in the air. On a droid the
 * server runs an ordered chain: an untamed droid is claimed by the user, a droid owned by someone
 * else refuses, a sneaking owner wipes its memory, and otherwise the server sends
 * OpenDroidScreenPayload so the owner's client opens the droid screen. Sneak-use in the air
 * switches every nearby droid the player owns to FOLLOW.
 */
package com.brideto.item;

import com.brideto.droid.DroidEntity;
import com.brideto.droid.DroidMode;
import com.brideto.network.OpenDroidScreenPayload;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;

/** Command your droid: tame unowned ones, open the screen, wipe their memory, or recall them. */
public class DroidRemoteItem extends Item {
    public DroidRemoteItem(Properties props) { super(props); }

    @Override
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // PASS for any other entity lets normal interaction with that mob continue.
        if (!(target instanceof DroidEntity droid)) return InteractionResult.PASS;
        // On the client this only swings the hand; ownership checks and packets run on the server.
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.SUCCESS;
        // Claiming comes before the ownership check, so any untamed droid is taken by whoever
        // clicks it first.
        if (!droid.isTame()) {
            droid.tame(sp);
            sp.displayClientMessage(Component.literal("§b" + droid.getName().getString() + " §7now answers to you."), true);
            return InteractionResult.CONSUME;
        }
        if (!droid.isOwnedBy(sp)) {
            sp.displayClientMessage(Component.literal("§cThat droid ignores your remote."), true);
            return InteractionResult.CONSUME;
        }
        // Sneaking is checked only after ownership is confirmed, so only the owner can trigger
        // memoryWipe().
        if (player.isShiftKeyDown()) {
            droid.memoryWipe();
            // This branch runs only with a server player, so isClientSide is false here and
            // sidedSuccess yields CONSUME.
            return InteractionResult.sidedSuccess(player.level().isClientSide);
        }
        // Only the droid's network id is sent; the client must look the entity up again from that
        // id.
        PacketDistributor.sendToPlayer(sp, new OpenDroidScreenPayload(droid.getId()));
        return InteractionResult.CONSUME;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // Both conditions are needed: the cast to ServerPlayer below is valid only off the client,
        // and non-sneaking use falls through to PASS.
        if (!level.isClientSide && player.isShiftKeyDown()) {
            // Recall all owned droids within 64 blocks.
            var mine = DroidEntity.ownedBy((ServerPlayer) player, 64.0);
            // Droids already following are set again, so the count reported below covers every
            // droid found, not only those that changed.
            for (var d : mine) d.setMode(DroidMode.FOLLOW);
            // Pluralises by count: 1 gives "1 droid", while 0 or 3 give "0 droids" and "3 droids".
            player.displayClientMessage(Component.literal("§b" + mine.size() + " droid" + (mine.size() == 1 ? "" : "s") + " §7recalled."), true);
            return InteractionResultHolder.success(stack);
        }
        return InteractionResultHolder.pass(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        tip.add(Component.literal("Use on your droid: orders, modules, pack up").withStyle(ChatFormatting.GRAY));
        tip.add(Component.literal("Sneak-use: recall all droids").withStyle(ChatFormatting.GRAY));
        tip.add(Component.literal("Use on a data vault: send a slicer").withStyle(ChatFormatting.DARK_GRAY));
    }
}
