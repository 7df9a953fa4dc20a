// Stand-in for Minecraft's ContainerListener: told of container changes.
package net.minecraft.world;

public interface ContainerListener {
    void containerChanged(Container container);
}
