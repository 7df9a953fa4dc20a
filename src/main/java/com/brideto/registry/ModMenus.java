/*
 * Holds the deferred menu register, which the mod constructor attaches to the mod bus, and the
 * workshop menu type built from DroidWorkshopMenu's constructor.
 */
package com.brideto.registry;

import com.brideto.workshop.DroidWorkshopMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {

    private ModMenus() {
    }

    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "starwars_droids");

    /**
     * Registered as starwars_droids:droid_workshop, enabled under the default feature flags.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<DroidWorkshopMenu>> DROID_WORKSHOP =
            MENUS.register("droid_workshop", () -> new MenuType<>(DroidWorkshopMenu::new, FeatureFlags.DEFAULT_FLAGS));
}
