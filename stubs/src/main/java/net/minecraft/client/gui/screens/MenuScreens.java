// Stand-in for Minecraft's MenuScreens: screen factories by menu type.
package net.minecraft.client.gui.screens;

import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.*;

public class MenuScreens {
    public static final Map<MenuType<?>, ScreenConstructor<?, ?>> SCREENS = new HashMap<>();

    public static void open(AbstractContainerMenu menu, Component title) {
        ScreenConstructor constructor = SCREENS.get(menu.getType());
        Minecraft mc = Minecraft.getInstance();
        // An unregistered menu type is silently ignored here, while the game logs a warning.
        if (constructor != null) mc.setScreen(constructor.create(menu, mc.player.getInventory(), title));
    }

    public interface ScreenConstructor<T extends AbstractContainerMenu, U extends Screen> {
        U create(T menu, Inventory inventory, Component title);
    }
}
