// Stand-in for Minecraft's DeltaTracker: the frame's partial tick.
package net.minecraft.client;

/**
 * Has no methods here, unlike Minecraft's, which reports partial ticks.
 */
public interface DeltaTracker {
}
