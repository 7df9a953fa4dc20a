// Stand-in for starwarsmod's credit API: a per-player credit balance.
package com.starwarsmod.economy;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public final class Credits {
    private static final Map<UUID, Integer> BALANCES = new HashMap<>();

    private Credits() {
    }

    public static void give(ServerPlayer player, int amount, String reason) {
        BALANCES.merge(player.getUUID(), amount, Integer::sum);
    }

    public static int balance(ServerPlayer player) {
        return BALANCES.getOrDefault(player.getUUID(), 0);
    }
}
