// Stand-in for Minecraft's ResourceKey: an interned registry + location pair.
package net.minecraft.resources;

import net.minecraft.core.Registry;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * As a record, keys compare by value; Minecraft's interned keys compare by identity.
 */
public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    private static final Map<ResourceKey<?>, ResourceKey<?>> VALUES = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return (ResourceKey<T>) VALUES.computeIfAbsent(new ResourceKey<>(registry.location, location), k -> k);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation location) {
        return create(new ResourceKey<>(null, ResourceLocation.withDefaultNamespace("root")), location);
    }

    public ResourceKey<Registry<T>> registryKey() { return createRegistryKey(registry); }
}
