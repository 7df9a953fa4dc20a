// Stand-in for Minecraft's ServerLevel.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public class ServerLevel extends Level {
    public final Map<BlockPos, Holder<Structure>> structureStarts = new LinkedHashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache(new ChunkGenerator());
    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) { super(server, dimension); }
    public ServerChunkCache getChunkSource() { return chunkSource; }


    public <T extends ParticleOptions> int sendParticles(T type, double x, double y, double z, int count,
            double dx, double dy, double dz, double speed) {
        // Sends nothing and returns count; Minecraft returns how many players it sent the
        // particles to.
        return count;
    }

    public void tick() {
        gameTime++;
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e.isRemoved() || e.level() != this) continue;
            e.tick();
            // Only Post is fired; NeoForge also fires a cancellable Pre before each tick.
            NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
        }
    }
}
