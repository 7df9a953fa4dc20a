// Stand-in for Minecraft's EntityType: builds entities of one kind through its factory.
package net.minecraft.world.entity;

import java.util.function.Consumer;
import net.minecraft.core.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    public static final EntityType<Player> PLAYER = vanilla("player", null, 0.6F, 1.8F, Player.createAttributes());
    public static final EntityType<ItemEntity> ITEM = vanilla("item", ItemEntity::new, 0.25F, 0.25F, null);
    public static final EntityType<Monster> ZOMBIE = vanilla("zombie", Monster::new, 0.6F, 1.95F, Monster.createMonsterAttributes());
    public static final EntityType<Creeper> CREEPER = vanilla("creeper", Creeper::new, 0.6F, 1.7F, Monster.createMonsterAttributes());
    public static final EntityType<AbstractVillager> VILLAGER = vanilla("villager", AbstractVillager::new, 0.6F, 1.95F, Mob.createMobAttributes());
    private final EntityFactory<T> factory;
    private final float width, height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> factory, float w, float h,
            AttributeSupplier.Builder attributes) {
        EntityType<T> type = Registry.register(BuiltInRegistries.ENTITY_TYPE, id, new EntityType<>(factory, w, h));
        if (attributes != null) DefaultAttributes.put(type, attributes.build());
        return type;
    }

    /**
     * PLAYER is built with no factory, so this throws NullPointerException for it, whereas
     * Minecraft's player type simply creates null.
     */
    public T create(Level level) { return factory.create(this, level); }

    /**
     * The spawn reason and both Y-offset flags are ignored and no spawn finalisation runs, unlike
     * Minecraft, which lifts the entity when offsetY is set and finalises mobs.
     */
    public T create(ServerLevel level, Consumer<T> config, BlockPos pos, MobSpawnType reason, boolean offsetY, boolean offsetYMore) {
        T e = create(level);
        e.moveTo(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5, level.random.nextFloat() * 360, 0);
        if (config != null) config.accept(e);
        return e;
    }

    public T spawn(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T e = create(level, null, pos, reason, true, false);
        level.addFreshEntity(e);
        return e;
    }

    public float getWidth() { return width; }
    public float getHeight() { return height; }

    public Component getDescription() {
        var id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return Component.translatable(id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath());
    }

    @Override
    public String toString() { return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this)); }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Tracking range and update interval are discarded, though Minecraft's builder stores
         * both.
         */
        public Builder<T> clientTrackingRange(int range) { return this; }
        public Builder<T> updateInterval(int interval) { return this; }
        public EntityType<T> build(String id) { return new EntityType<>(factory, width, height); }
    }
}
