// Stand-in for Minecraft's LocalPlayer: mirrors the joined ServerPlayer.
package net.minecraft.client.player;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.*;

public class LocalPlayer extends Player {
    public final ServerPlayer serverPlayer;
    public double getX() { return serverPlayer.getX(); }
    public double getY() { return serverPlayer.getY(); }
    public double getZ() { return serverPlayer.getZ(); }
    public Inventory getInventory() { return serverPlayer.getInventory(); }
    /**
     * Closes the server container directly here, with no packet, and leaves the screen set.
     */
    public void closeContainer() { serverPlayer.closeContainer(); }

    public LocalPlayer(ServerPlayer serverPlayer) {
        super(serverPlayer.level(), serverPlayer.getUUID(), serverPlayer.getName().getString());
        this.serverPlayer = serverPlayer;
    }
}
