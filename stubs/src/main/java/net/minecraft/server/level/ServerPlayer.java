// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, UUID.nameUUIDFromBytes(name.getBytes()), name);
        this.server = server;
    }

    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    /**
     * Only the instant-build flag follows the mode; Minecraft also updates the flying abilities
     * and the stored game type.
     */
    public void setGameMode(GameType mode) { getAbilities().instabuild = mode == GameType.CREATIVE; }

    @Override
    public void openMenu(MenuProvider provider) {
        containerCounter = containerCounter % 100 + 1;
        // No menu is closed first and no container-open event is posted, unlike Minecraft.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return;
        containerMenu = menu;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player != null && mc.player.getUUID().equals(getUUID())) MenuScreens.open(menu, provider.getDisplayName());
    }

    public void teleportTo(ServerLevel to, double x, double y, double z, float yRot, float xRot) {
        Level from = level();
        if (!teleportTo(to, x, y, z, Set.of(), yRot, xRot) || from == to) return;
        Minecraft.getInstance().join(this);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this));
    }
}
