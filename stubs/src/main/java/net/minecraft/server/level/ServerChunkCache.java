// Stand-in for Minecraft's ServerChunkCache: here only the way to the chunk generator.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.ChunkGenerator;

public record ServerChunkCache(ChunkGenerator getGenerator) {
}
