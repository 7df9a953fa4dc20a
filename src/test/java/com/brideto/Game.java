/*
 * Test harness that loads this mod plus any given mod classes into a server. It lays a 41 x 41
 * stone floor at y 0 around the origin and joins a default player at 0.5, 1, 0.5. The other
 * methods drive that server as a player would: holding items, using them on blocks or in the air,
 * interacting with entities, reading the last chat message and advancing ticks.
 */
package com.brideto;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.fml.ModLoader;

/** Boots the stand-in host with the mod (and any other mods asked for) and plays as one player. */
public final class Game {
    public final MinecraftServer server;
    public final ServerLevel level;
    public final ServerPlayer player;

    public Game(Class<?>... otherMods) throws Exception {
        // BrideTo always comes first in the array given to ModLoader.load, followed by the extra
        // mods in the order passed.
        Class<?>[] mods = new Class<?>[otherMods.length + 1];
        mods[0] = BrideTo.class;
        System.arraycopy(otherMods, 0, mods, 1, otherMods.length);
        server = ModLoader.load(mods);
        level = server.overworld();
        // Stone from -20 to 20 on x and z gives droids and items placed at y 1 a floor to stand
        // on.
        for (int x = -20; x <= 20; x++)
            for (int z = -20; z <= 20; z++) level.setBlock(new BlockPos(x, 0, z), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
        player = join("Player");
    }

    public ServerPlayer join(String name) {
        ServerPlayer p = new ServerPlayer(server, level, name);
        p.setPos(0.5, 1, 0.5);
        server.getPlayerList().placeNewPlayer(p);
        return p;
    }

    public ItemStack hold(ServerPlayer p, ItemStack stack) {
        p.setItemInHand(InteractionHand.MAIN_HAND, stack);
        // Returns the same stack so tests can watch its count change as it is used.
        return stack;
    }

    /** Uses the held item on the top face of the block at pos. */
    public InteractionResult useOn(ServerPlayer p, BlockPos pos) {
        return p.gameMode.useItemOn(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    public InteractionResult use(ServerPlayer p) {
        return p.gameMode.useItem(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND);
    }

    public InteractionResult interact(ServerPlayer p, Entity e) {
        return p.interactOn(e, InteractionHand.MAIN_HAND);
    }

    public String lastMessage(ServerPlayer p) {
        // Gives an empty string before any message, so callers get a string instead of an index
        // error.
        return p.messages.isEmpty() ? "" : p.messages.get(p.messages.size() - 1);
    }

    public void tick(int n) {
        server.tick(n);
    }
}
