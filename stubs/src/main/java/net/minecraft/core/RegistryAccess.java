// Stand-in for Minecraft's RegistryAccess.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public final class RegistryAccess implements HolderLookup.Provider {
    public static final RegistryAccess INSTANCE = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <E> Registry<E> registryOrThrow(ResourceKey<? extends Registry<? extends E>> key) {
        // Only BuiltInRegistries.REGISTRIES is searched, not the data-pack-loaded registries the
        // game's access also holds.
        Registry<?> r = BuiltInRegistries.REGISTRIES.get(key);
        if (r == null) throw new IllegalStateException("Missing registry " + key);
        return (Registry<E>) r;
    }
}
