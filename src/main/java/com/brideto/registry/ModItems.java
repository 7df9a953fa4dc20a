/*
 * Registers every item of the mod and its creative tab under starwars_droids. Per-chassis and
 * per-module items are kept in EnumMaps that static blocks fill during class initialization. Java
 * runs field initializers and static blocks in textual order, so each map is declared above the
 * block that fills it. The spawn-egg block relies on ModEntities for its entity holders. The tab's
 * item list and the small accessors at the end all read back through these maps.
 */
package com.brideto.registry;

import com.brideto.droid.Chassis;
import com.brideto.droid.DroidModule;
import com.brideto.item.DroidItem;
import com.brideto.item.DroidRemoteItem;
import com.brideto.item.PartItem;
import com.brideto.item.RestrainingBoltItem;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.common.DeferredSpawnEggItem;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    private ModItems() {
    }

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("starwars_droids");

    public static final DeferredRegister<CreativeModeTab> TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "starwars_droids");

    /**
     * Stays empty until the static block below runs; callers must not read it during class
     * initialization before that point.
     */
    public static final Map<Chassis, DeferredItem<PartItem>> CHASSIS = new EnumMap<>(Chassis.class);
    public static final Map<Chassis, DeferredItem<DroidItem>> DROIDS =
            new EnumMap<>(Chassis.class);
    public static final Map<Chassis, DeferredItem<DeferredSpawnEggItem>> EGGS =
            new EnumMap<>(Chassis.class);

    static {
        for (Chassis c : Chassis.values()) {
            // A chassis part is a PartItem holding a chassis and no module, stacking to 16.
            CHASSIS.put(c, ITEMS.register(c.id + "_chassis", () -> new PartItem(c, null, new Item.Properties().stacksTo(16))));
            // Assembled droid items stack to 1 and show uncommon rarity.
            DROIDS.put(c, ITEMS.register(c.id + "_droid", () ->
                    new DroidItem(c, new Item.Properties()
                            .stacksTo(1).rarity(Rarity.UNCOMMON))));
        }
    }

    /**
     * Declared here, just above its filling block; if it were declared after the block, the block
     * would run put on a null map.
     */
    public static final Map<DroidModule, DeferredItem<PartItem>> MODULES = new EnumMap<>(DroidModule.class);

    static {
        // Module parts are PartItems with no chassis; only the slicer and blaster modules get
        // uncommon rarity.
        MODULES.put(DroidModule.MOTIVATOR, ITEMS.register("motivator", () -> new PartItem(null, DroidModule.MOTIVATOR, new Item.Properties())));
        MODULES.put(DroidModule.LOGIC_CORE, ITEMS.register("logic_core", () -> new PartItem(null, DroidModule.LOGIC_CORE, new Item.Properties())));
        MODULES.put(DroidModule.PHOTORECEPTOR, ITEMS.register("photoreceptor", () -> new PartItem(null, DroidModule.PHOTORECEPTOR, new Item.Properties())));
        MODULES.put(DroidModule.ARMOR_PLATING, ITEMS.register("armor_plating", () -> new PartItem(null, DroidModule.ARMOR_PLATING, new Item.Properties())));
        MODULES.put(DroidModule.SLICER, ITEMS.register("slicer_module", () -> new PartItem(null, DroidModule.SLICER, new Item.Properties().rarity(Rarity.UNCOMMON))));
        MODULES.put(DroidModule.BLASTER, ITEMS.register("blaster_module", () -> new PartItem(null, DroidModule.BLASTER, new Item.Properties().rarity(Rarity.UNCOMMON))));
    }

    /**
     * Handed out by the SALVAGE command in DroidNetwork.
     */
    public static final DeferredItem<Item> DROID_SCRAP = ITEMS.registerSimpleItem("droid_scrap");

    public static final DeferredItem<DroidRemoteItem> DROID_REMOTE =
            ITEMS.register("droid_remote", () -> new DroidRemoteItem(new Item.Properties().stacksTo(1)));

    public static final DeferredItem<RestrainingBoltItem> RESTRAINING_BOLT =
            ITEMS.register("restraining_bolt", () -> new RestrainingBoltItem(new Item.Properties().stacksTo(16)));

    public static final DeferredItem<Item> DROID_BOLT = ITEMS.registerSimpleItem("droid_bolt");

    /**
     * Plain block items for the two blocks from ModBlocks.
     */
    public static final DeferredItem<BlockItem> DROID_WORKSHOP = ITEMS.registerSimpleBlockItem(ModBlocks.DROID_WORKSHOP);

    public static final DeferredItem<BlockItem> DATA_VAULT = ITEMS.registerSimpleBlockItem(ModBlocks.DATA_VAULT);

    static {
        for (Chassis c : Chassis.values()) {
            // all() rebuilds its map on each pass. The deferred holder itself goes to the egg, so
            // the entity type is only resolved later; egg colours come from the chassis.
            var type = ModEntities.all().get(c);
            EGGS.put(c, ITEMS.register(c.id + "_droid_spawn_egg", () ->
                    new DeferredSpawnEggItem(type, c.primaryColor, c.secondaryColor,
                            new Item.Properties())));
        }
    }

    /**
     * Tab order is fixed: workshop, remote, restraining bolt, chassis parts, modules, scrap,
     * droids, data vault, then spawn eggs; the icon is the astromech droid item.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> TAB =
            TABS.register("droids", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.starwars_droids"))
                    .icon(() -> new ItemStack(DROIDS.get(Chassis.ASTROMECH).get()))
                    .displayItems((params, out) -> {
                        out.accept(DROID_WORKSHOP.get());
                        out.accept(DROID_REMOTE.get());
                        out.accept(RESTRAINING_BOLT.get());
                        for (Chassis c : Chassis.values()) out.accept(CHASSIS.get(c).get());
                        // Every DroidModule constant needs an entry in MODULES, or get(m) returns
                        // null here and the call fails.
                        for (DroidModule m : DroidModule.values()) out.accept(MODULES.get(m).get());
                        out.accept(DROID_SCRAP.get());
                        for (Chassis c : Chassis.values()) out.accept(DROIDS.get(c).get());
                        out.accept(DATA_VAULT.get());
                        for (Chassis c : Chassis.values()) out.accept(EGGS.get(c).get());
                    })
                    .build());

    /**
     * These accessors resolve their deferred items, so they are valid only after item
     * registration.
     */
    public static PartItem chassis(Chassis c) {
        return CHASSIS.get(c).get();
    }

    public static PartItem module(DroidModule m) {
        return MODULES.get(m).get();
    }

    public static DroidItem droid(Chassis c) {
        return DROIDS.get(c).get();
    }
}
