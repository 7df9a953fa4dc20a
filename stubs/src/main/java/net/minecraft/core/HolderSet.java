// Stand-in for Minecraft's HolderSet: a fixed list of holders.
package net.minecraft.core;

import java.util.*;

public record HolderSet<T>(List<Holder<T>> contents) implements Iterable<Holder<T>> {
    public static <T> HolderSet<T> direct(List<? extends Holder<T>> holders) {
        return new HolderSet<>(List.copyOf(holders));
    }

    @Override
    public Iterator<Holder<T>> iterator() { return contents.iterator(); }
}
