// Stand-in for Minecraft's MinecraftServer.
package net.minecraft.server;

import java.util.*;
import net.minecraft.resources.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootTable;

public class MinecraftServer {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    /**
     * Only the overworld and the nether exist, so getLevel for the end gives null.
     */
    public MinecraftServer() {
        levels.put(OVERWORLD, new ServerLevel(this, OVERWORLD));
        levels.put(NETHER, new ServerLevel(this, NETHER));
    }

    public ServerLevel overworld() { return levels.get(OVERWORLD); }
    public ServerLevel getLevel(ResourceKey<Level> key) { return levels.get(key); }
    public Iterable<ServerLevel> getAllLevels() { return levels.values(); }
    public PlayerList getPlayerList() { return playerList; }
    /**
     * Each pass is one game tick for every level in turn.
     */
    public void tick(int n) { for (int i = 0; i < n; i++) levels.values().forEach(ServerLevel::tick); }
    public ReloadableRegistries reloadableRegistries() { return key -> LootTable.load(key); }

    public interface ReloadableRegistries {
        LootTable getLootTable(ResourceKey<LootTable> key);
    }
}
