/*
 * Registers five sound events in the starwars_droids namespace, all built through one helper. That
 * helper derives each event's id from the name it is registered under.
 */
package com.brideto.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {

    private ModSounds() {
    }

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "starwars_droids");

    public static final DeferredHolder<SoundEvent, SoundEvent> DROID_SPEAK_R2 = register("droid_speak_r2");
    public static final DeferredHolder<SoundEvent, SoundEvent> DROID_SPEAK_PROTOCOL = register("droid_speak_protocol");
    public static final DeferredHolder<SoundEvent, SoundEvent> DROID_SPEAK_B1 = register("droid_speak_b1");
    public static final DeferredHolder<SoundEvent, SoundEvent> DROID_SCAN = register("droid_scan");
    public static final DeferredHolder<SoundEvent, SoundEvent> DROID_REPAIR = register("droid_repair");

    /**
     * The event id uses the same namespace and name as the registry entry.
     * createVariableRangeEvent makes the sound's audible range scale with the volume it is played
     * at.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("starwars_droids", name)));
    }
}
