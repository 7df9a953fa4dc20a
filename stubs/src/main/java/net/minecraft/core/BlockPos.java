// Stand-in for Minecraft's BlockPos: an immutable block coordinate.
package net.minecraft.core;

import net.minecraft.world.phys.Vec3;
import java.util.*;

public class BlockPos extends Vec3i {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos of(long p) {
        return new BlockPos((int) (p >> 38), (int) (p << 52 >> 52), (int) (p << 26 >> 38));
    }

    public static BlockPos containing(double x, double y, double z) {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public BlockPos offset(int dx, int dy, int dz) { return new BlockPos(getX() + dx, getY() + dy, getZ() + dz); }
    public BlockPos relative(Direction d) { return offset(d.x, d.y, d.z); }
    public BlockPos above() { return offset(0, 1, 0); }
    public Vec3 getCenter() { return Vec3.atCenterOf(this); }
    public BlockPos immutable() { return this; }

    /**
     * Here the corners must be in order or nothing is yielded, while the game sorts them and
     * reuses one mutable position.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos a, BlockPos b) {
        List<BlockPos> out = new ArrayList<>();
        for (int z = a.getZ(); z <= b.getZ(); z++)
            for (int y = a.getY(); y <= b.getY(); y++)
                for (int x = a.getX(); x <= b.getX(); x++) out.add(new BlockPos(x, y, z));
        return out;
    }
}
