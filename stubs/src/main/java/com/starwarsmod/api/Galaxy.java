// Stand-in for starwarsmod's Galaxy API: per-player statistics counters (no era or world names).
package com.starwarsmod.api;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.server.level.ServerPlayer;

public final class Galaxy {
    private static final Map<String, Integer> COUNTERS = new HashMap<>();

    private Galaxy() {
    }

    public static void record(ServerPlayer player, String key, int amount) {
        COUNTERS.merge(player.getUUID() + "/" + key, amount, Integer::sum);
    }

    public static int count(ServerPlayer player, String key) {
        return COUNTERS.getOrDefault(player.getUUID() + "/" + key, 0);
    }
}
