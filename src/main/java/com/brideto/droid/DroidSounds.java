package com.brideto.droid;

import com.brideto.compat.StarWarsCompat;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

/**
 * Resolves droid audio against the starwarsmod sound namespace, falling back
 * to a given sound when it isn't registered.
 */
public final class DroidSounds {
    private DroidSounds() {
    }

    /**
     * Pick one of the Star Wars droid sounds by path, or the fallback if it
     * isn't registered. Resolved at call time.
     */
    public static SoundEvent get(String swPath, SoundEvent fallback) {
        // The lookup happens on every call, so a sound registered later is still found. A null
        // result means the id isn't registered.
        ResourceLocation id = ResourceLocation.fromNamespaceAndPath(StarWarsCompat.SW, swPath);
        SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(id);
        return sound != null ? sound : fallback;
    }
}
