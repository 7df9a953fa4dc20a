// Stand-in for Minecraft's Registry: ids to values and back, in registration order.
package net.minecraft.core;

import java.util.*;
import java.util.stream.Stream;
import net.minecraft.resources.*;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, Holder.Reference<T>> byId = new LinkedHashMap<>();
    private final Map<T, Holder.Reference<T>> byValue = new LinkedHashMap<>();
    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }
    public ResourceKey<? extends Registry<T>> key() { return key; }

    @SuppressWarnings("unchecked")
    public Holder.Reference<T> add(ResourceLocation id, T value) {
        // There is no freeze check here, while the game throws once a registry is frozen.
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id);
        Holder.Reference<T> ref = new Holder.Reference<>(ResourceKey.create((ResourceKey<Registry<T>>) key, id), value);
        byId.put(id, ref);
        byValue.put(value, ref);
        return ref;
    }

    public static <T> T register(Registry<? super T> registry, String path, T value) {
        @SuppressWarnings("unchecked") Registry<Object> r = (Registry<Object>) registry;
        r.add(ResourceLocation.withDefaultNamespace(path), value);
        return value;
    }

    /**
     * An unknown id gives null, even for items and blocks, which default to air in the game.
     */
    public T get(ResourceLocation id) {
        Holder.Reference<T> ref = byId.get(id);
        return ref == null ? null : ref.value();
    }

    public ResourceLocation getKey(T value) {
        Holder.Reference<T> ref = byValue.get(value);
        return ref == null ? null : ref.key().location();
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    public Stream<Holder.Reference<T>> holders() { return byId.values().stream(); }
    public Stream<ResourceLocation> keySet() { return byId.keySet().stream(); }
}
