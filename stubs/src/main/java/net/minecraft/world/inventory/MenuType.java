// Stand-in for Minecraft's MenuType: makes a menu on the client side.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.flag.*;

public class MenuType<T extends AbstractContainerMenu> {
    public static final MenuType<ChestMenu> GENERIC_9x3 =
            new MenuType<>((id, inv) -> ChestMenu.threeRows(id, inv, new SimpleContainer(27)), FeatureFlags.DEFAULT_FLAGS);
    private final MenuSupplier<T> constructor;
    /**
     * The feature set is ignored here, while Minecraft keeps it as the menu's required features.
     */
    public MenuType(MenuSupplier<T> constructor, FeatureFlagSet requiredFeatures) { this.constructor = constructor; }
    public T create(int containerId, Inventory inventory) { return constructor.create(containerId, inventory); }

    public interface MenuSupplier<T extends AbstractContainerMenu> {
        T create(int containerId, Inventory inventory);
    }
}
