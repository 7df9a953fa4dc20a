// Stand-in for Minecraft's NonNullList: clear() resets to the default.
package net.minecraft.core;

import java.util.*;

/**
 * Accepts null elements, while the game's add and set reject them.
 */
public class NonNullList<E> extends ArrayList<E> {
    private final E defaultValue;

    private NonNullList(int size, E defaultValue) {
        super(Collections.nCopies(size, defaultValue));
        this.defaultValue = defaultValue;
    }

    public static <E> NonNullList<E> create() { return new NonNullList<>(0, null); }
    public static <E> NonNullList<E> withSize(int size, E value) { return new NonNullList<>(size, value); }

    public void clear() {
        if (defaultValue == null) super.clear();
        else Collections.fill(this, defaultValue);
    }
}
