// Stand-in for Minecraft's LivingEntity: attributes, health, effects, damage, death and drops.
package net.minecraft.world.entity;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.*;
import net.minecraft.world.entity.ai.attributes.*;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public abstract class LivingEntity extends Entity {
    private final AttributeMap attributes;
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health;
    private LivingEntity lastHurtByMob, lastHurtMob;
    private int lastHurtByMobTimestamp, lastHurtMobTimestamp;
    private List<ItemEntity> capturedDrops;
    public float yBodyRot, yHeadRot;
    public int swingTime;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = new AttributeMap(DefaultAttributes.getSupplier(type));
        health = getMaxHealth();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) { }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder().add(Attributes.MAX_HEALTH).add(Attributes.MOVEMENT_SPEED).add(Attributes.ARMOR);
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) { return attributes.getInstance(attribute); }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance i = getAttribute(attribute);
        return i == null ? attribute.value().defaultValue() : i.getValue();
    }

    public float getHealth() { return health; }
    public void setHealth(float health) { this.health = Math.max(0, Math.min(health, getMaxHealth())); }
    public float getMaxHealth() { return (float) getAttributeValue(Attributes.MAX_HEALTH); }
    public void heal(float amount) { if (getHealth() > 0) setHealth(getHealth() + amount); }
    public boolean isDeadOrDying() { return health <= 0; }

    @Override
    public boolean isAlive() { return super.isAlive() && !isDeadOrDying(); }
    public int getArmorValue() { return (int) getAttributeValue(Attributes.ARMOR); }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (level().isClientSide || isDeadOrDying() || isRemoved()) return false;
        float armor = getArmorValue();
        // Armor toughness is ignored, and no invulnerability window blocks repeated hits as in
        // Minecraft; with 10 armor and 8 damage, max(2, 10 - 4) = 6, so damage becomes 8 times (1
        // - 6/25) = 6.08.
        amount *= 1 - Math.min(20, Math.max(armor / 5, armor - 4 * amount / 8)) / 25;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.tickCount;
        }
        setHealth(getHealth() - amount);
        playSound(getHurtSound(source), getSoundVolume(), 1);
        if (isDeadOrDying()) die(source);
        return true;
    }

    public void die(DamageSource source) {
        if (level() instanceof ServerLevel sl) {
            capturedDrops = new ArrayList<>();
            dropCustomDeathLoot(sl, source, source.getEntity() instanceof LivingEntity);
            List<ItemEntity> drops = capturedDrops;
            capturedDrops = null;
            if (!NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops)).isCanceled())
                drops.forEach(sl::addFreshEntity);
        }
        playSound(getDeathSound(), getSoundVolume(), 1);
        // Removal happens at once here, whereas Minecraft keeps the dead entity through its death
        // animation before removing it.
        remove(RemovalReason.KILLED);
    }

    @Override
    public ItemEntity spawnAtLocation(ItemStack stack) {
        if (capturedDrops == null) return super.spawnAtLocation(stack);
        ItemEntity item = new ItemEntity(level(), getX(), getY(), getZ(), stack);
        item.setDefaultPickUpDelay();
        capturedDrops.add(item);
        return item;
    }

    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) { }
    public LivingEntity getLastHurtByMob() { return lastHurtByMob; }
    public int getLastHurtByMobTimestamp() { return lastHurtByMobTimestamp; }
    public LivingEntity getLastHurtMob() { return lastHurtMob; }
    public int getLastHurtMobTimestamp() { return lastHurtMobTimestamp; }
    public boolean canBeAffected(MobEffectInstance effect) { return true; }
    public boolean canAttack(LivingEntity target) { return target.isAlive(); }

    public boolean addEffect(MobEffectInstance effect) {
        if (!canBeAffected(effect)) return false;
        MobEffectInstance old = effects.get(effect.getEffect());
        // A longer but weaker effect replaces a stronger one outright here, whereas Minecraft
        // keeps the stronger one and holds the weaker as a hidden effect.
        if (old == null || old.getAmplifier() < effect.getAmplifier() || old.getDuration() < effect.getDuration())
            effects.put(effect.getEffect(), effect);
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) { return effects.containsKey(effect); }
    public MobEffectInstance getEffect(Holder<MobEffect> effect) { return effects.get(effect); }
    /**
     * Both hands always report an empty stack here, unlike Minecraft, which returns the equipped
     * item.
     */
    public ItemStack getMainHandItem() { return ItemStack.EMPTY; }
    public ItemStack getOffhandItem() { return ItemStack.EMPTY; }

    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? getMainHandItem() : getOffhandItem();
    }

    public void swing(InteractionHand hand) { swingTime = 6; }
    public float getAttackAnim(float partial) { return swingTime > 0 ? (6 - swingTime + partial) / 6 : 0; }
    public float getYHeadRot() { return yHeadRot; }
    public void take(Entity entity, int amount) { }
    public boolean causeFallDamage(float distance, float multiplier, DamageSource source) { return false; }
    protected SoundEvent getHurtSound(DamageSource source) { return null; }
    protected SoundEvent getDeathSound() { return null; }
    protected float getSoundVolume() { return 1; }

    @Override
    public void tick() {
        super.tick();
        if (swingTime > 0) swingTime--;
        effects.values().removeIf(e -> !e.tick());
        if (!level().isClientSide) aiStep();
    }

    public void aiStep() {
        // Velocity is added with no gravity, friction or collision, unlike Minecraft's travel
        // step.
        setPos(getX() + getDeltaMovement().x, getY() + getDeltaMovement().y, getZ() + getDeltaMovement().z);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        tag.put("attributes", attributes.save());
        tag.putFloat("Health", health);
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        attributes.load(tag.getCompound("attributes"));
        if (tag.contains("Health")) health = tag.getFloat("Health");
    }
}
