// Stand-in for Minecraft's NbtUtils: block positions as int-array tags.
package net.minecraft.nbt;

import net.minecraft.core.BlockPos;
import java.util.Optional;

public final class NbtUtils {
    public static Tag writeBlockPos(BlockPos p) { return new Tag.Value(new int[] {p.getX(), p.getY(), p.getZ()}); }

    public static Optional<BlockPos> readBlockPos(CompoundTag t, String k) {
        return t.get(k) instanceof Tag.Value v && v.v instanceof int[] a && a.length == 3
                ? Optional.of(new BlockPos(a[0], a[1], a[2])) : Optional.empty();
    }
}
