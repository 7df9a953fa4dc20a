// Stand-in for Minecraft's ChunkGenerator: finds the nearest placed structure of the wanted kinds.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.Map;
import net.minecraft.core.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    /**
     * skipKnown is ignored, and only structures already recorded on the level are searched,
     * whereas Minecraft also locates structures not yet generated.
     */
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures,
            BlockPos from, int radius, boolean skipKnown) {
        Pair<BlockPos, Holder<Structure>> best = null;
        double bestD = Double.MAX_VALUE;
        for (Map.Entry<BlockPos, Holder<Structure>> e : level.structureStarts.entrySet()) {
            BlockPos p = e.getKey();
            boolean wanted = structures.contents().stream().anyMatch(h -> h.value() == e.getValue().value());
            int chunks = Math.max(Math.abs((p.getX() >> 4) - (from.getX() >> 4)), Math.abs((p.getZ() >> 4) - (from.getZ() >> 4)));
            double d = p.distSqr(from);
            if (wanted && chunks <= radius && d < bestD) {
                bestD = d;
                best = Pair.of(p, e.getValue());
            }
        }
        return best;
    }
}
