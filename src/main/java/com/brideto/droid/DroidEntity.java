/*
 * Defines a tamable droid mob. Its behaviour depends on a fixed chassis and on a bitmask of
 * installed modules, and both are synced to clients along with mode, work toggle, loyalty and
 * mood. Module changes go through applyModuleStats into attribute modifiers. DroidSpec captures
 * modules, name and health fraction, so packUp can turn the droid into an item and applySpec can
 * restore it. mobInteract handles owner clicks: status display, memory wipe, repair, cargo access
 * and mode cycling. customServerAiStep runs each chassis's periodic duties on tick intervals.
 * Loyalty set through setLoyalty or addLoyalty is clamped and re-rolls the mood, and an
 * astromech's placed light block is tracked so it can be removed later.
 */
package com.brideto.droid;

import com.brideto.BrideTo;
import com.brideto.compat.StarWarsCompat;
import com.brideto.item.DroidRemoteItem;
import com.brideto.registry.ModComponents;
import com.brideto.registry.ModItems;
import com.brideto.registry.ModSounds;
import com.brideto.workshop.DataVaultBlock;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Containers;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.FollowOwnerGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ChestMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LightBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/** A single droid unit. Behaviour branches on the chassis.
 *  Modules are power-ups; modules, name and health persist through the DroidSpec component.
 *  Loyalty drives the droid's mood; Shift + redstone performs a memory wipe. */
public class DroidEntity extends TamableAnimal implements RangedAttackMob {

    /**
     * Stores the DroidMode ordinal and is converted back through DroidMode.byId in getMode;
     * readAdditionalSaveData writes the saved integer here as it is.
     */
    private static final EntityDataAccessor<Integer> DATA_MODE = SynchedEntityData.defineId(DroidEntity.class, EntityDataSerializers.INT);
    /**
     * Bitmask of installed modules, tested through DroidModule.in. Writing it directly does not
     * touch attributes; setModules and applySpec follow the write with applyModuleStats so that
     * speed, armor and health match the mask.
     */
    private static final EntityDataAccessor<Integer> DATA_MODULES = SynchedEntityData.defineId(DroidEntity.class, EntityDataSerializers.INT);
    /** Player toggle: work duties on or off. */
    private static final EntityDataAccessor<Boolean> DATA_WORK = SynchedEntityData.defineId(DroidEntity.class, EntityDataSerializers.BOOLEAN);
    /** Loyalty 0-100. */
    private static final EntityDataAccessor<Integer> DATA_LOYALTY = SynchedEntityData.defineId(DroidEntity.class, EntityDataSerializers.INT);
    /** Current mood, re-rolled from loyalty whenever loyalty changes. */
    private static final EntityDataAccessor<Integer> DATA_MOOD = SynchedEntityData.defineId(DroidEntity.class, EntityDataSerializers.INT);

    /**
     * Mood shown to the owner in status messages; its ordinal is what DATA_MOOD and the save tag
     * store.
     */
    public enum Mood {
        CHEERFUL("Cheerful", "♪", 0x55FF55),
        DUTIFUL("Dutiful", "■", 0x55FFFF),
        SASSY("Sassy", "⚡", 0xFFAA00),
        ANXIOUS("Anxious", "?", 0xFFFF55),
        REBELLIOUS("Rebellious", "✖", 0xFF5555);
        public final String label;
        public final String icon;
        public final int color;

        Mood(String label, String icon, int color) {
            this.label = label;
            this.icon = icon;
            this.color = color;
        }

        /**
         * floorMod wraps any integer into range, so a bad stored value never throws: byId(7) gives
         * 7 mod 5 = 2, SASSY, and byId(-1) gives 4, REBELLIOUS.
         */
        public static Mood byId(int i) {
            Mood[] v = values();
            return v[Math.floorMod(i, v.length)];
        }
    }

    /**
     * Modifier ids. applyModuleStats removes each one by id before adding it again, so re-applying
     * the same mask never stacks bonuses. SPEED_MOD is used on both movement and flying speed,
     * which is allowed because they are separate attributes.
     */
    private static final ResourceLocation SPEED_MOD = BrideTo.id("motivator");
    private static final ResourceLocation ARMOR_MOD = BrideTo.id("armor_plating");
    private static final ResourceLocation HEALTH_MOD = BrideTo.id("armor_plating_hull");

    /**
     * Fixed at construction; almost every chassis-specific branch below switches on it, and packUp
     * uses it to choose the item.
     */
    public final Chassis chassis;
    /** GUARD anchor. */
    private @Nullable BlockPos guardPos;
    /** Light block this droid has placed (astromech). */
    private @Nullable BlockPos lightPos;
    /** Block the droid has been told to slice. */
    @Nullable
    BlockPos sliceTarget;
    /**
     * 27 slots, matching the three-row chest menu in openCargo; filled by collectItems and stow,
     * and dropped on pack-up or death.
     */
    private final SimpleContainer cargo = new SimpleContainer(27);

    /**
     * Overwrites the defaults from createAttributes with the chassis values, then fills health to
     * the new maximum. Work duties start off for astromech and labor droids and on for the others.
     * Persistence keeps the droid from despawning.
     */
    public DroidEntity(EntityType<? extends TamableAnimal> type, Level level, Chassis chassis) {
        super(type, level);
        this.chassis = chassis;
        base(Attributes.MAX_HEALTH, chassis.health);
        base(Attributes.MOVEMENT_SPEED, chassis.speed);
        base(Attributes.ARMOR, chassis.armor);
        base(Attributes.ATTACK_DAMAGE, chassis == Chassis.COMBAT ? 5.0 : chassis == Chassis.LABOR ? 6.0 : 2.0);
        setHealth(getMaxHealth());
        entityData.set(DATA_WORK, chassis != Chassis.ASTROMECH && chassis != Chassis.LABOR);
        setPersistenceRequired();
    }

    /**
     * Skips attributes the entity lacks instead of failing; all four used by the constructor are
     * registered in createAttributes.
     */
    private void base(Holder<Attribute> a, double v) {
        AttributeInstance i = getAttribute(a);
        if (i != null) i.setBaseValue(v);
    }

    /**
     * Registration-time defaults. The constructor replaces max health, speed, armor and attack
     * damage per chassis, so only follow range and flying speed keep these values.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 24.0).add(Attributes.MOVEMENT_SPEED, 0.25)
                .add(Attributes.ATTACK_DAMAGE, 3.0).add(Attributes.ARMOR, 0.0)
                .add(Attributes.FOLLOW_RANGE, 32.0).add(Attributes.FLYING_SPEED, 0.45);
    }

    /**
     * Defaults here apply before the constructor body runs; the constructor then overrides
     * DATA_WORK per chassis, and loyalty starts at 75 until tame sets it to 80.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) {
        super.defineSynchedData(b);
        b.define(DATA_MODE, DroidMode.FOLLOW.ordinal());
        b.define(DATA_MODULES, 0);
        b.define(DATA_WORK, true);
        b.define(DATA_LOYALTY, 75);
        b.define(DATA_MOOD, Mood.DUTIFUL.ordinal());
    }

    /**
     * Lower numbers have higher priority. Combat (2) preempts slicing, mining and following, and
     * each combat or targeting goal is gated on canFight, so droids without a combat chassis or
     * blaster never pick or chase targets.
     */
    @Override
    protected void registerGoals() {
        goalSelector.addGoal(0, new FloatGoal(this));
        goalSelector.addGoal(1, new SitWhenOrderedToGoal(this));
        // Moves at 1.1 times speed, fires at most once per 24 ticks, and engages within 16 blocks;
        // the canFight check is repeated in canContinueToUse so that removing the blaster stops an
        // attack already running.
        goalSelector.addGoal(2, new RangedAttackGoal(this, 1.1, 24, 16f) {
            @Override
            public boolean canUse() {
                return canFight() && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return canFight() && super.canContinueToUse();
            }
        });
        goalSelector.addGoal(3, new DroidGoals.Slice(this));
        goalSelector.addGoal(4, new DroidGoals.MineOre(this));
        // Follows only in FOLLOW mode, starting when the owner is more than 7 blocks away and
        // stopping within 2.5 blocks.
        goalSelector.addGoal(5, new FollowOwnerGoal(this, 1.15, 7f, 2.5f) {
            @Override
            public boolean canUse() {
                return getMode() == DroidMode.FOLLOW && super.canUse();
            }

            @Override
            public boolean canContinueToUse() {
                return getMode() == DroidMode.FOLLOW && super.canContinueToUse();
            }
        });
        goalSelector.addGoal(6, new DroidGoals.ReturnToPost(this));
        // Wandering is allowed only in GUARD mode, so droids in FOLLOW or STAY do not drift while
        // idle.
        goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 0.8) {
            @Override
            public boolean canUse() {
                return getMode() == DroidMode.GUARD && super.canUse();
            }
        });
        goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8f));
        goalSelector.addGoal(9, new RandomLookAroundGoal(this));

        // The owner's enemies become this droid's enemies.
        targetSelector.addGoal(1, new OwnerHurtByTargetGoal(this) {
            @Override
            public boolean canUse() {
                return canFight() && super.canUse();
            }
        });
        targetSelector.addGoal(2, new OwnerHurtTargetGoal(this) {
            @Override
            public boolean canUse() {
                return canFight() && super.canUse();
            }
        });
        targetSelector.addGoal(3, new HurtByTargetGoal(this) {
            @Override
            public boolean canUse() {
                return canFight() && super.canUse();
            }
        });
        // Hostile mobs (except creepers) within patrol range
        targetSelector.addGoal(4, new NearestAttackableTargetGoal<Mob>(this, Mob.class, 10, true, false,
                e -> e instanceof Enemy && !(e instanceof Creeper)
                        && inPatrolArea(e)) {
            @Override
            public boolean canUse() {
                return canFight() && isWorking() && isTame()
                        && getMode() != DroidMode.STAY && super.canUse();
            }
        });
    }

    /**
     * Radius is 16 blocks, or 24 with a photoreceptor. A guarding droid with an anchor measures
     * from the anchor; otherwise it measures from the owner, and an ownerless droid accepts any
     * distance.
     */
    private boolean inPatrolArea(LivingEntity e) {
        if (getMode() == DroidMode.GUARD && guardPos != null)
            return e.blockPosition().closerThan(guardPos, 16 * sensorScale());
        LivingEntity owner = getOwner();
        return owner == null || e.distanceTo(owner) < 16 * sensorScale();
    }

    public DroidMode getMode() {
        return DroidMode.byId(entityData.get(DATA_MODE));
    }

    public int getModules() {
        return entityData.get(DATA_MODULES);
    }

    public boolean has(DroidModule m) {
        return m.in(getModules());
    }

    public boolean isWorking() {
        return entityData.get(DATA_WORK);
    }

    public void setWorking(boolean w) {
        entityData.set(DATA_WORK, w);
    }

    @Nullable
    public BlockPos guardPos() {
        return guardPos;
    }

    public SimpleContainer cargo() {
        return cargo;
    }

    /**
     * Combat chassis fight by default; any other chassis fights only with the blaster module
     * installed.
     */
    public boolean canFight() {
        return chassis == Chassis.COMBAT || has(DroidModule.BLASTER);
    }

    public double sensorScale() {
        return has(DroidModule.PHOTORECEPTOR) ? 1.5 : 1.0;
    }

    /**
     * Integer division halves the tick period with a logic core, so 100 becomes 50 and the
     * astromech repairs gear twice as often.
     */
    public int workInterval(int base) {
        return has(DroidModule.LOGIC_CORE) ? base / 2 : base;
    }

    /**
     * Mode, sitting and guard anchor are set together. STAY sits, GUARD anchors at the current
     * block, and any other mode drops the anchor and the current target. Stopping navigation
     * cancels paths chosen under the old mode.
     */
    public void setMode(DroidMode mode) {
        entityData.set(DATA_MODE, mode.ordinal());
        setOrderedToSit(mode == DroidMode.STAY);
        setInSittingPose(false);
        guardPos = mode == DroidMode.GUARD ? blockPosition() : null;
        if (mode != DroidMode.GUARD) setTarget(null);
        getNavigation().stop();
    }

    // --- modules & stats ----------------------------------------------------

    public void setModules(int mask) {
        // The health fraction is saved before the maximum changes and then reapplied, with a floor
        // of 1 HP. Example: at 12 of 24 HP, adding armor plating raises the maximum to 36 and
        // health becomes 18.
        float frac = getHealth() / getMaxHealth();
        entityData.set(DATA_MODULES, mask);
        applyModuleStats();
        setHealth(Math.max(1, frac * getMaxHealth()));
    }

    private void applyModuleStats() {
        int m = getModules();
        // A 0.30 multiply-base modifier adds 30% of base speed. Plating adds 8 armor and 12 max
        // health as flat values. A zero amount only removes the modifier.
        modifier(Attributes.MOVEMENT_SPEED, SPEED_MOD, DroidModule.MOTIVATOR.in(m) ? 0.30 : 0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        modifier(Attributes.FLYING_SPEED, SPEED_MOD, DroidModule.MOTIVATOR.in(m) ? 0.30 : 0, AttributeModifier.Operation.ADD_MULTIPLIED_BASE);
        modifier(Attributes.ARMOR, ARMOR_MOD, DroidModule.ARMOR_PLATING.in(m) ? 8 : 0, AttributeModifier.Operation.ADD_VALUE);
        modifier(Attributes.MAX_HEALTH, HEALTH_MOD, DroidModule.ARMOR_PLATING.in(m) ? 12 : 0, AttributeModifier.Operation.ADD_VALUE);
    }

    /**
     * Removal comes first so a changed amount replaces the old modifier instead of being rejected
     * as a duplicate id.
     */
    private void modifier(Holder<Attribute> attr, ResourceLocation id, double amount, AttributeModifier.Operation op) {
        AttributeInstance inst = getAttribute(attr);
        if (inst == null) return;
        inst.removeModifier(id);
        if (amount != 0) inst.addPermanentModifier(new AttributeModifier(id, amount, op));
    }

    /** Restores modules, name and health from a spec. */
    public void applySpec(DroidSpec spec) {
        // Health is read as a fraction of the new maximum, so modules and stats are applied first.
        // The fraction is capped at 1 and health is floored at 1 HP. An empty spec name gets a
        // fresh random designation.
        entityData.set(DATA_MODULES, spec.modules());
        applyModuleStats();
        setCustomName(Component.literal(spec.name().isEmpty() ? designation() : spec.name()));
        setHealth(Math.max(1, Math.min(1f, spec.health()) * getMaxHealth()));
    }

    /**
     * Stores health as a fraction, not in hit points, so that applySpec can scale it to whatever
     * maximum the modules give. A droid with no custom name gets a new random designation here.
     */
    public DroidSpec toSpec() {
        return new DroidSpec(getModules(),
                getCustomName() != null ? getCustomName().getString() : designation(),
                getHealth() / getMaxHealth());
    }

    /**
     * Builds a random name for each call. For astromechs it joins a random prefix, a hyphen, one
     * letter from the twenty-letter set and a digit from 1 to 9. Combat names run from 100 to 999,
     * and probe and labor numbers from 1 to 99.
     */
    private String designation() {
        return switch (chassis) {
            case ASTROMECH -> {
                String[] m = {"R2", "R4", "R5", "BB", "C1", "T3", "R3", "CH"};
                String letters = "ABCDEFGHJKLMNPRSTVXZ";
                yield m[random.nextInt(m.length)] + "-"
                        + letters.charAt(random.nextInt(letters.length())) + (random.nextInt(9) + 1);
            }
            case PROTOCOL -> {
                String[] n = {"C-3PO", "TC-14", "0-0-0", "AP-5", "K-2SO", "L3-37", "4-LOM", "ME-8D9", "RA-7", "CZ-3"};
                yield n[random.nextInt(n.length)];
            }
            case COMBAT -> "B1-" + (100 + random.nextInt(900));
            case PROBE -> "Viper-" + (1 + random.nextInt(99));
            case LABOR -> "Loader-" + (1 + random.nextInt(99));
        };
    }

    // --- loyalty & mood -----------------------------------------------------

    /** 0 = rebellious, 100 = perfectly loyal. */
    public int getLoyalty() {
        return entityData.get(DATA_LOYALTY);
    }

    /**
     * Clamps to 0 to 100 and re-rolls the mood every time, even when the value is unchanged;
     * addLoyalty(4) at 98 stores 100.
     */
    public void setLoyalty(int val) {
        entityData.set(DATA_LOYALTY, Math.max(0, Math.min(100, val)));
        updateMood();
    }

    /** Adjust loyalty by a delta. */
    public void addLoyalty(int delta) {
        setLoyalty(getLoyalty() + delta);
    }

    public Mood getMood() {
        return Mood.byId(entityData.get(DATA_MOOD));
    }

    /**
     * Thresholds: 80 and up picks cheerful or dutiful at random, 45 to 79 is dutiful, 25 to 44
     * picks anxious or sassy at random, and below 25 is rebellious.
     */
    private void updateMood() {
        int l = getLoyalty();
        Mood m = l >= 80 ? (random.nextBoolean() ? Mood.CHEERFUL : Mood.DUTIFUL)
                : l >= 45 ? Mood.DUTIFUL
                : l >= 25 ? (random.nextBoolean() ? Mood.ANXIOUS : Mood.SASSY)
                : Mood.REBELLIOUS;
        entityData.set(DATA_MOOD, m.ordinal());
    }

    /** Memory wipe — resets loyalty and mood. */
    public void memoryWipe() {
        // Loyalty 50 already rolls dutiful through updateMood; the explicit set below fixes the
        // mood regardless.
        setLoyalty(50);
        entityData.set(DATA_MOOD, Mood.DUTIFUL.ordinal());
        // Effects and the owner message are sent only on the server side; mobInteract calls this
        // only when not on the client.
        if (level() instanceof ServerLevel sl) {
            sl.sendParticles(ParticleTypes.ELECTRIC_SPARK, getX(), getY() + getBbHeight() * 0.7, getZ(), 15, .3, .3, .3, 0.05);
            sl.playSound(null, blockPosition(), ModSounds.DROID_SPEAK_PROTOCOL.get(), SoundSource.NEUTRAL, 0.8f, 1.2f);
        }
        LivingEntity owner = getOwner();
        if (owner instanceof ServerPlayer sp)
            sp.sendSystemMessage(Component.literal("§7[Memory Wipe] §b" + getName().getString()
                    + " §7memory banks wiped clean. Primary subroutines restored."));
    }

    @Override
    public void tame(Player player) {
        // The custom name is kept if the droid already has one. Loyalty 80 is at the top band, so
        // a fresh droid starts cheerful or dutiful.
        super.tame(player);
        if (getCustomName() == null) setCustomName(Component.literal(designation()));
        setMode(DroidMode.FOLLOW);
        setLoyalty(80); // starts loyal
    }

    /**
     * Only the owner gets these branches, checked in order: remote, shift with empty hand for
     * status, shift with redstone for wipe, repair materials, then an empty hand. A labor droid
     * skips the status branch, so a shifting owner with an empty hand opens its cargo instead.
     * Anything else passes.
     */
    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (isTame() && isOwnedBy(player)) {
            // The remote handles its own use.
            if (stack.getItem() instanceof DroidRemoteItem) return InteractionResult.PASS;

            // Shift + hand: view mood and loyalty status.
            if (player.isShiftKeyDown() && stack.isEmpty() && chassis != Chassis.LABOR) {
                Mood mood = getMood();
                player.displayClientMessage(Component.literal(
                        "§b[" + getName().getString() + "] §7Mood: §e" + mood.label + " " + mood.icon +
                        " §8| §7Loyalty: §a" + getLoyalty() + "%"), true);
                beep();
                return InteractionResult.sidedSuccess(level().isClientSide);
            }

            // Shift + redstone dust: memory wipe — reboot loyalty and mood.
            if (player.isShiftKeyDown() && stack.is(Items.REDSTONE)) {
                if (!level().isClientSide) {
                    memoryWipe();
                    if (!player.getAbilities().instabuild) stack.shrink(1);
                }
                return InteractionResult.sidedSuccess(level().isClientSide);
            }

            // Repair with iron / scrap.
            int repair = stack.is(Items.IRON_INGOT) ? 8
                    : stack.is(ModItems.DROID_SCRAP.get()) ? 4
                    : stack.is(Items.IRON_BLOCK) ? 72 : 0;
            if (repair > 0) {
                if (getHealth() >= getMaxHealth()) return InteractionResult.PASS;
                if (!level().isClientSide) {
                    heal(repair);
                    // Repairing improves loyalty
                    addLoyalty(4);
                    stack.consume(1, player);
                    level().playSound(null, blockPosition(), ModSounds.DROID_REPAIR.get(),
                            SoundSource.NEUTRAL, 0.7f, 1.2f);
                    ((ServerLevel) level()).sendParticles(ParticleTypes.ELECTRIC_SPARK,
                            getX(), getY() + getBbHeight() / 2, getZ(), 8, .3, .3, .3, 0.05);
                }
                return InteractionResult.sidedSuccess(level().isClientSide);
            }
            // Empty hand: open cargo (labour droid, shift) or cycle the mode.
            if (stack.isEmpty()) {
                // The client only reports success; mode changes and the cargo menu happen on the
                // server, so the cast to ServerPlayer below is valid.
                if (level().isClientSide) return InteractionResult.SUCCESS;
                if (player.isShiftKeyDown() && chassis == Chassis.LABOR) {
                    openCargo((ServerPlayer) player);
                    return InteractionResult.CONSUME;
                }
                // Cycles FOLLOW to GUARD to STAY and back to FOLLOW; setMode sets the anchor and
                // sitting state that match the new mode.
                DroidMode next = switch (getMode()) {
                    case FOLLOW -> DroidMode.GUARD;
                    case GUARD -> DroidMode.STAY;
                    case STAY -> DroidMode.FOLLOW;
                };
                setMode(next);
                Mood mood = getMood();
                player.displayClientMessage(Component.literal("§b" + getName().getString()
                        + "§7: §f" + getMode().label
                        + " §8| §a" + Math.round(getHealth()) + "/" + Math.round(getMaxHealth()) + " HP"
                        + " §8| §e" + mood.label + " " + mood.icon), true);
                beep();
                return InteractionResult.CONSUME;
            }
            return InteractionResult.PASS;
        }
        return InteractionResult.PASS;
    }

    /**
     * The menu's container forwards the overridden reads and writes to cargo, so changes made in
     * the chest screen land directly in the droid's inventory. The menu stays open only while the
     * droid is alive and within 8 blocks (squared distance 64).
     */
    public void openCargo(ServerPlayer p) {
        p.openMenu(new SimpleMenuProvider((id, inv, player) ->
                ChestMenu.threeRows(id, inv, new SimpleContainer(27) {
                    @Override
                    public int getContainerSize() {
                        return cargo.getContainerSize();
                    }

                    @Override
                    public ItemStack getItem(int i) {
                        return cargo.getItem(i);
                    }

                    @Override
                    public ItemStack removeItem(int i, int a) {
                        return cargo.removeItem(i, a);
                    }

                    @Override
                    public ItemStack removeItemNoUpdate(int i) {
                        return cargo.removeItemNoUpdate(i);
                    }

                    @Override
                    public void setItem(int i, ItemStack s) {
                        cargo.setItem(i, s);
                    }

                    @Override
                    public boolean isEmpty() {
                        return cargo.isEmpty();
                    }

                    @Override
                    public boolean stillValid(Player who) {
                        return isAlive() && who.distanceToSqr(DroidEntity.this) < 64;
                    }
                }), Component.literal(getName().getString() + " — cargo")));
    }

    /**
     * Pitch varies randomly between 0.9 and 1.1; probe and labor droids use the scan sound.
     */
    public void beep() {
        SoundEvent s = switch (chassis) {
            case ASTROMECH -> ModSounds.DROID_SPEAK_R2.get();
            case PROTOCOL -> ModSounds.DROID_SPEAK_PROTOCOL.get();
            case COMBAT -> ModSounds.DROID_SPEAK_B1.get();
            default -> ModSounds.DROID_SCAN.get();
        };
        level().playSound(null, blockPosition(), s, SoundSource.NEUTRAL, 0.7f,
                0.9f + random.nextFloat() * 0.2f);
    }

    /** Packs the droid into an item, dropping its cargo. */
    public ItemStack packUp() {
        ItemStack stack = new ItemStack(ModItems.droid(chassis));
        stack.set(ModComponents.DROID.get(), toSpec());
        Containers.dropContents(level(), blockPosition(), cargo);
        clearLight();
        discard();
        return stack;
    }

    // --- combat -------------------------------------------------------------

    @Override
    public void performRangedAttack(LivingEntity target, float power) {
        DroidBoltEntity bolt = new DroidBoltEntity(level(), this);
        bolt.setDamage(chassis == Chassis.COMBAT ? (has(DroidModule.BLASTER) ? 7 : 5) : 3.5f);
        double dx = target.getX() - getX();
        double dy = target.getY(0.5) - bolt.getY();
        double dz = target.getZ() - getZ();
        bolt.shoot(dx, dy, dz, 2.4f, chassis == Chassis.COMBAT ? 3 : 5);
        level().addFreshEntity(bolt);
        level().playSound(null, blockPosition(), DroidSounds.get("blaster_shoot", SoundEvents.FIREWORK_ROCKET_BLAST), SoundSource.HOSTILE, 0.6f, 1.1f + random.nextFloat() * 0.2f);
    }

    /**
     * Attacks from the non-sneaking owner and from droids of the same owner are ignored before any
     * damage is applied. A successful hit sparks one time in three.
     */
    @Override
    public boolean hurt(DamageSource source, float amount) {
        if (source.getEntity() != null && getOwnerUUID() != null) {
            // the owner can only hurt the droid while sneaking
            if (source.getEntity().getUUID().equals(getOwnerUUID()) && !source.getEntity().isShiftKeyDown())
                return false;
            if (source.getEntity() instanceof DroidEntity d && getOwnerUUID().equals(d.getOwnerUUID()))
                return false;
        }
        boolean hit = super.hurt(source, amount);
        if (hit && !level().isClientSide && random.nextInt(3) == 0)
            ((ServerLevel) level()).sendParticles(ParticleTypes.ELECTRIC_SPARK,
                    getX(), getY() + getBbHeight() * 0.6, getZ(), 6, .2, .2, .2, 0.1);
        return hit;
    }

    /**
     * Keeps the owner's other droids out of owner-assisted targeting, on top of the base checks.
     */
    @Override
    public boolean wantsToAttack(LivingEntity target, LivingEntity owner) {
        if (target instanceof DroidEntity d && owner.getUUID().equals(d.getOwnerUUID()))
            return false;
        return super.wantsToAttack(target, owner);
    }

    @Override
    protected void dropCustomDeathLoot(ServerLevel level, DamageSource source, boolean recentlyHit) {
        super.dropCustomDeathLoot(level, source, recentlyHit);
        spawnAtLocation(new ItemStack(ModItems.DROID_SCRAP.get(), 2 + random.nextInt(3)));
        if (random.nextFloat() < 0.5f) spawnAtLocation(new ItemStack(ModItems.chassis(chassis)));
        for (DroidModule m : DroidModule.of(getModules()))
            if (random.nextFloat() < 0.5f) spawnAtLocation(new ItemStack(ModItems.module(m)));
        Containers.dropContents(level, blockPosition(), cargo);
    }

    /**
     * Refusing the effect here also keeps it from being applied.
     */
    @Override
    public boolean canBeAffected(MobEffectInstance e) {
        // droids are immune to poison, hunger and regeneration
        return e.getEffect() != MobEffects.POISON && e.getEffect() != MobEffects.HUNGER
                && e.getEffect() != MobEffects.REGENERATION && super.canBeAffected(e);
    }

    // --- behaviour tick -----------------------------------------------------

    @Override
    protected void customServerAiStep() {
        // Runs only on the server, which makes the ServerLevel cast safe. The aggressive flag
        // follows whether a target is held and the droid can fight.
        super.customServerAiStep();
        ServerLevel level = (ServerLevel) level();
        setAggressive(getTarget() != null && canFight());
        Player owner = getOwner() instanceof Player pp ? pp : null;
        switch (chassis) {
            case ASTROMECH -> {
                updateLight(level);
                // The astromech acts within 6 blocks of the owner, or 9 with a photoreceptor,
                // since the squared limit scales by sensorScale twice: 36 times 2.25 is 81. Gear
                // repair ignores the work toggle, while combat assist needs it.
                if (owner != null && distanceToSqr(owner) < 36 * sensorScale() * sensorScale()) {
                    if (tickCount % workInterval(100) == 0) DroidRoles.repairGear(this, owner);
                    if (isWorking() && tickCount % 40 == 0) DroidRoles.assistOwnerInCombat(this, owner);
                }
            }
            case PROTOCOL -> {
                // Protocol droids translate for a nearby owner.
                if (owner instanceof ServerPlayer sp && isWorking() && tickCount % 10 == 0
                        && distanceToSqr(sp) < 256)
                    DroidRoles.translate(this, sp);
            }
            case PROBE -> {
                if (isWorking() && tickCount % 40 == 0)
                    DroidRoles.markHostiles(this, 20 * sensorScale());
            }
            case LABOR -> {
                if (isWorking() && tickCount % 10 == 0) collectItems(level);
            }
            default -> {
            }
        }
        // A droid that is not an astromech never places a light, but a lightPos loaded from a save
        // is still cleared here.
        if (chassis != Chassis.ASTROMECH && lightPos != null) clearLight();

        // Auto-scan data vaults and repair starship hulls for the owner
        if (owner instanceof ServerPlayer sp && isWorking()) {
            checkVaultScan(level, sp);
            checkStarshipRepair(level, sp);
        }
    }

    /** Astromech and probe droids report a nearby data vault to the owner. */
    private void checkVaultScan(ServerLevel level, ServerPlayer owner) {
        // Only astromech and probe droids scan
        if (chassis != Chassis.ASTROMECH && chassis != Chassis.PROBE) return;
        if (tickCount % 100 != 0) return; // check every 5 seconds

        // scan nearby blocks for a data vault
        BlockPos pos = blockPosition();
        // Scans a 17 by 6 by 17 box, from 2 below to 3 above the droid, and reports only the first
        // vault found each pass.
        for (BlockPos p : BlockPos.betweenClosed(pos.offset(-8, -2, -8), pos.offset(8, 3, 8))) {
            BlockState state = level.getBlockState(p);
            if (state.getBlock() instanceof DataVaultBlock) {
                doScan(level, owner, p, "Imperial Data Vault");
                return;
            }
        }
    }

    /**
     * Each report adds 5 loyalty, and it repeats every 100 ticks while a vault stays in range.
     */
    private void doScan(ServerLevel level, ServerPlayer owner, BlockPos target, String desc) {
        level.playSound(null, blockPosition(), ModSounds.DROID_SCAN.get(), SoundSource.NEUTRAL, 0.8f, 1.0f);
        // effect at target
        level.sendParticles(ParticleTypes.HAPPY_VILLAGER,
                target.getX() + 0.5, target.getY() + 0.8, target.getZ() + 0.5,
                8, .3, .3, .3, 0.02);
        owner.sendSystemMessage(Component.literal("§b[" + getName().getString()
                + "] §eScanning anomaly: §f" + desc + " §a✔ [Scan Complete]"));
        StarWarsCompat.record(owner, "droid_scans", 1);
        addLoyalty(5); // scanning pleases the droid
    }

    /** The astromech heals the owner's damaged vehicle, or a starship nearby. */
    private void checkStarshipRepair(ServerLevel level, ServerPlayer owner) {
        if (chassis != Chassis.ASTROMECH) return;
        if (tickCount % 80 != 0) return; // every 4 seconds
        // The owner's current vehicle is used first. Only when the owner is on foot within 8
        // blocks does the droid look for a nearby living entity whose class name contains the text
        // checked below.
        Entity vehicle = owner.getVehicle();
        if (vehicle == null && distanceTo(owner) < 8) {
            // look for a starship nearby
            vehicle = level.getEntitiesOfClass(LivingEntity.class,
                    getBoundingBox().inflate(8),
                    e -> e.getClass().getSimpleName().contains("Starship")).stream()
                    .findFirst().orElse(null);
        }
        // Only a damaged living vehicle is healed, 10 HP each 80 ticks, and each heal adds 5
        // loyalty.
        if (vehicle instanceof LivingEntity ship && ship.getHealth() < ship.getMaxHealth()) {
            ship.heal(10f);
            level.playSound(null, blockPosition(), ModSounds.DROID_REPAIR.get(), SoundSource.NEUTRAL, 1.0f, 1.0f);
            level.sendParticles(ParticleTypes.CRIT, ship.getX(), ship.getY() + 1, ship.getZ(), 12, .5, .5, .5, 0.05);
            owner.displayClientMessage(Component.literal(
                    "§b[" + getName().getString() + "] §aAstromech mid-flight repair: hull stabilized (+10 HP)!"), true);
            StarWarsCompat.record(owner, "droid_ship_repairs", 1);
            addLoyalty(5); // repairing the ship thrills the droid
        }
    }

    /**
     * The box reaches 4 blocks out horizontally, or 6 with a photoreceptor, and 2 vertically;
     * items still under pickup delay are skipped.
     */
    private void collectItems(ServerLevel level) {
        List<ItemEntity> items = level.getEntitiesOfClass(ItemEntity.class,
                getBoundingBox().inflate(4 * sensorScale(), 2, 4 * sensorScale()),
                i -> i.isAlive() && !i.hasPickUpDelay());
        for (ItemEntity it : items) {
            // A copy is inserted so the world item stays unchanged until the moved count is known.
            // Example: 64 on the ground with 40 slots free leaves 24, so 40 are taken and the item
            // shrinks to 24; if nothing fits, nothing happens.
            ItemStack rest = cargo.addItem(it.getItem().copy());
            if (rest.getCount() != it.getItem().getCount()) {
                take(it, it.getItem().getCount() - rest.getCount());
                if (rest.isEmpty()) it.discard();
                else it.setItem(rest);
            }
        }
    }

    /** Stow a stack into the droid's cargo (full -> drop it). */
    public void stow(ItemStack stack) {
        // Overflow that does not fit is dropped at the droid instead of being lost.
        ItemStack rest = cargo.addItem(stack);
        if (!rest.isEmpty()) spawnAtLocation(rest);
    }

    /**
     * Turning work off removes the light at once. Otherwise every 5 ticks a light block is moved
     * to 80% of the droid's height, but only into air, so solid blocks and fluids are never
     * replaced.
     */
    private void updateLight(ServerLevel level) {
        if (!isWorking()) {
            clearLight();
            return;
        }
        if (tickCount % 5 != 0) return;
        BlockPos want = BlockPos.containing(getX(), getY() + getBbHeight() * 0.8, getZ());
        // Stops early when the target block has not changed, so a standing droid keeps its light
        // without re-placing it.
        if (want.equals(lightPos)) return;
        clearLight();
        if (level.getBlockState(want).isAir()) {
            level.setBlock(want, Blocks.LIGHT.defaultBlockState()
                    .setValue(LightBlock.LEVEL, has(DroidModule.PHOTORECEPTOR) ? 15 : 13), Block.UPDATE_ALL);
            lightPos = want;
        }
    }

    /**
     * Removes the block only if its chunk is loaded and it is still a light block, so a block the
     * player has since changed is left alone. lightPos is forgotten either way, and client calls
     * only forget it.
     */
    private void clearLight() {
        if (lightPos != null && !level().isClientSide) {
            if (level().isLoaded(lightPos) && level().getBlockState(lightPos).is(Blocks.LIGHT))
                level().removeBlock(lightPos, false);
            lightPos = null;
        } else lightPos = null;
    }

    @Override
    public void remove(RemovalReason reason) {
        if (reason != RemovalReason.UNLOADED_TO_CHUNK && reason != RemovalReason.UNLOADED_WITH_PLAYER)
            clearLight();
        super.remove(reason);
    }

    /**
     * Sets the field the slice goal reads; canSlice is a separate check.
     */
    public void startSlicing(BlockPos pos) {
        this.sliceTarget = pos;
    }

    public boolean canSlice() {
        return chassis == Chassis.ASTROMECH || has(DroidModule.SLICER);
    }

    // --- persistence --------------------------------------------------------

    @Override
    public void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        tag.putInt("DroidMode", getMode().ordinal());
        tag.putInt("Modules", getModules());
        tag.putBoolean("Work", isWorking());
        tag.putInt("Loyalty", getLoyalty());
        tag.putInt("Mood", getMood().ordinal());
        if (guardPos != null) tag.put("GuardPos", NbtUtils.writeBlockPos(guardPos));
        if (lightPos != null) tag.put("LightPos", NbtUtils.writeBlockPos(lightPos));
        if (!cargo.isEmpty()) tag.put("Cargo", cargo.createTag(registryAccess()));
    }

    @Override
    public void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        // Loyalty and mood are written straight to synced data without updateMood, so the saved
        // mood survives instead of being re-rolled. A GUARD droid with no saved anchor is anchored
        // where it loads.
        entityData.set(DATA_MODE, tag.getInt("DroidMode"));
        entityData.set(DATA_MODULES, tag.getInt("Modules"));
        if (tag.contains("Work")) entityData.set(DATA_WORK, tag.getBoolean("Work"));
        if (tag.contains("Loyalty")) entityData.set(DATA_LOYALTY, tag.getInt("Loyalty"));
        if (tag.contains("Mood")) entityData.set(DATA_MOOD, tag.getInt("Mood"));
        guardPos = NbtUtils.readBlockPos(tag, "GuardPos").orElse(null);
        lightPos = NbtUtils.readBlockPos(tag, "LightPos").orElse(null);
        if (tag.contains("Cargo")) cargo.fromTag(tag.getList("Cargo", Tag.TAG_COMPOUND), registryAccess());
        if (getMode() == DroidMode.GUARD && guardPos == null) guardPos = blockPosition();
    }

    // --- breeding & sounds --------------------------------------------------

    @Override
    public boolean isFood(ItemStack stack) {
        return false;
    }

    @Override
    public boolean canMate(Animal other) {
        return false;
    }

    @Nullable
    @Override
    public AgeableMob getBreedOffspring(ServerLevel level, AgeableMob other) {
        return null;
    }

    @Override
    public boolean removeWhenFarAway(double distance) {
        return false;
    }

    @Override
    protected SoundEvent getHurtSound(DamageSource source) {
        return SoundEvents.IRON_GOLEM_HURT;
    }

    @Override
    protected SoundEvent getDeathSound() {
        return SoundEvents.IRON_GOLEM_DEATH;
    }

    @Override
    protected SoundEvent getAmbientSound() {
        return chassis == Chassis.ASTROMECH ? ModSounds.DROID_SPEAK_R2.get()
                : chassis == Chassis.PROTOCOL ? ModSounds.DROID_SPEAK_PROTOCOL.get()
                : chassis == Chassis.COMBAT ? ModSounds.DROID_SPEAK_B1.get() : null;
    }

    @Override
    public int getAmbientSoundInterval() {
        return 300;
    }

    @Override
    protected float getSoundVolume() {
        return 0.5f;
    }

    @Override
    protected void playStepSound(BlockPos pos, BlockState state) {
        // Labor droids step louder, 0.4 against 0.15.
        playSound(SoundEvents.IRON_GOLEM_STEP, chassis == Chassis.LABOR ? 0.4f : 0.15f, 1.4f);
    }

    // --- helpers ------------------------------------------------------------

    public static List<DroidEntity> ownedBy(ServerPlayer p, double range) {
        return p.serverLevel().getEntitiesOfClass(DroidEntity.class,
                new AABB(p.blockPosition()).inflate(range),
                d -> d.isAlive() && p.getUUID().equals(d.getOwnerUUID()));
    }

    /** Eye position of the droid. */
    public Vec3 eyes() {
        // Uses the entity's eye height instead of its feet.
        return new Vec3(getX(), getEyeY(), getZ());
    }
}
