/*
 * Registers an entity type for each droid chassis, plus the bolt projectile, and provides lookups
 * keyed by Chassis. Four chassis share the droid helper, which builds a DroidEntity with its
 * chassis fixed in the factory. PROBE is registered by hand so that it constructs a
 * ProbeDroidEntity. all() maps chassis to holders, and attributes() walks that map so every droid
 * type gets the same attribute set; the bolt is not in the map.
 */
package com.brideto.registry;

import com.brideto.droid.Chassis;
import com.brideto.droid.DroidBoltEntity;
import com.brideto.droid.DroidEntity;
import com.brideto.droid.ProbeDroidEntity;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModEntities {

    private ModEntities() {
    }

    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "starwars_droids");

    public static final DeferredHolder<EntityType<?>, EntityType<DroidEntity>> ASTROMECH =
            droid(Chassis.ASTROMECH, 0.6F, 1.15F);
    public static final DeferredHolder<EntityType<?>, EntityType<DroidEntity>> PROTOCOL =
            droid(Chassis.PROTOCOL, 0.6F, 1.9F);
    public static final DeferredHolder<EntityType<?>, EntityType<DroidEntity>> COMBAT =
            droid(Chassis.COMBAT, 0.6F, 1.95F);
    public static final DeferredHolder<EntityType<?>, EntityType<DroidEntity>> LABOR =
            droid(Chassis.LABOR, 0.95F, 1.6F);
    /**
     * Registered by hand because it needs the ProbeDroidEntity constructor; its name is the
     * literal "probe_droid" rather than one built from the chassis id.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DroidEntity>> PROBE =
            ENTITIES.register("probe_droid", () -> EntityType.Builder.<DroidEntity>of((type, level) -> new ProbeDroidEntity(type, level), MobCategory.CREATURE)
                    .sized(0.8F, 1.3F)
                    .clientTrackingRange(10)
                    .build("probe_droid"));

    /**
     * Sends position updates every 5 ticks, with a tracking range of 8.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DroidBoltEntity>> DROID_BOLT =
            ENTITIES.register("droid_bolt", () -> EntityType.Builder.<DroidBoltEntity>of(DroidBoltEntity::new, MobCategory.MISC)
                    .sized(0.25F, 0.25F)
                    .clientTrackingRange(8)
                    .updateInterval(5)
                    .build("droid_bolt"));

    /**
     * The lambda captures c, so every entity built from a type knows its chassis; w and h set the
     * hitbox. For example, LABOR gets a 0.95 × 1.6 box named c.id + "_droid".
     */
    private static DeferredHolder<EntityType<?>, EntityType<DroidEntity>> droid(Chassis c, float w, float h) {
        String name = c.id + "_droid";
        return ENTITIES.register(name, () -> EntityType.Builder.<DroidEntity>of((type, level) -> new DroidEntity(type, level, c), MobCategory.CREATURE)
                .sized(w, h)
                .clientTrackingRange(10)
                .build(name));
    }

    /**
     * The switch expression has no default, so adding a Chassis constant without a case here fails
     * to compile.
     */
    public static EntityType<DroidEntity> type(Chassis c) {
        return switch (c) {
            case ASTROMECH -> ASTROMECH.get();
            case PROTOCOL -> PROTOCOL.get();
            case COMBAT -> COMBAT.get();
            case LABOR -> LABOR.get();
            case PROBE -> PROBE.get();
        };
    }

    /**
     * Builds a new EnumMap on every call; it iterates in Chassis declaration order.
     */
    public static Map<Chassis, DeferredHolder<EntityType<?>, EntityType<DroidEntity>>> all() {
        Map<Chassis, DeferredHolder<EntityType<?>, EntityType<DroidEntity>>> m =
                new EnumMap<>(Chassis.class);
        m.put(Chassis.ASTROMECH, ASTROMECH);
        m.put(Chassis.PROTOCOL, PROTOCOL);
        m.put(Chassis.COMBAT, COMBAT);
        m.put(Chassis.LABOR, LABOR);
        m.put(Chassis.PROBE, PROBE);
        return m;
    }

    public static void attributes(EntityAttributeCreationEvent e) {
        for (DeferredHolder<EntityType<?>, EntityType<DroidEntity>> h : all().values()) {
            // Calls get() on each holder, so this event must arrive after entity types are
            // registered; every chassis receives the same attribute set.
            e.put(h.get(), DroidEntity.createAttributes().build());
        }
    }
}
