// Stand-in for Minecraft's IntegerProperty: the integers min..max.
package net.minecraft.world.level.block.state.properties;

import java.util.stream.IntStream;

public class IntegerProperty extends Property<Integer> {
    /**
     * Unlike Minecraft, min and max are not checked here.
     */
    protected IntegerProperty(String name, int min, int max) { super(name, IntStream.rangeClosed(min, max).boxed().toList()); }
}
