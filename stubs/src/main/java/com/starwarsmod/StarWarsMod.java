// Stand-in for the starwarsmod mod: only the entity types the droids mod looks up by id, its credit items and a starship hull.
package com.starwarsmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

@Mod("starwarsmod")
public final class StarWarsMod {
    private static final DeferredRegister<EntityType<?>> ENTITIES = DeferredRegister.create(Registries.ENTITY_TYPE, "starwarsmod");
    private static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("starwarsmod");
    public static final DeferredHolder<EntityType<?>, EntityType<Starship>> STARSHIP = ENTITIES.register("starship", () -> EntityType.Builder.<Starship>of(Starship::new, MobCategory.MISC).sized(3F, 2F).build("starship"));

    public StarWarsMod(IEventBus modBus) {
        for (String id : new String[] {"battle_droid", "super_battle_droid", "droideka"})
            ENTITIES.register(id, () -> EntityType.Builder.<Monster>of(Monster::new, MobCategory.MONSTER).sized(0.6F, 1.9F).build(id));
        for (String id : new String[] {"r2d2", "citizen", "jabba"})
            ENTITIES.register(id, () -> EntityType.Builder.<Npc>of(Npc::new, MobCategory.CREATURE).sized(0.6F, 1.8F).build(id));
        ENTITIES.register(modBus);
        for (String id : new String[] {"credit_case", "credit_stick", "credit_chip"}) ITEMS.registerSimpleItem(id);
        ITEMS.register(modBus);
        modBus.addListener(EntityAttributeCreationEvent.class, e -> ENTITIES.getEntries().forEach(h ->
                e.put((EntityType<? extends LivingEntity>) h.get(), Monster.createMonsterAttributes().build())));
    }

    /** A plain non-hostile starwarsmod mob (R2-D2, citizens, Jabba). */
    public static class Npc extends PathfinderMob {
        public Npc(EntityType<? extends Npc> type, Level level) {
            super(type, level);
        }
    }

    public static class Starship extends Npc {
        public Starship(EntityType<? extends Starship> type, Level level) {
            super(type, level);
        }
    }
}
