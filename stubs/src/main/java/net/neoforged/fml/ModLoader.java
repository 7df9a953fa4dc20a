// Stand-in for NeoForge's loader (FML).
package net.neoforged.fml;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.URL;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.item.*;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.*;
import net.neoforged.fml.common.*;
import net.neoforged.fml.event.IModBusEvent;
import net.neoforged.neoforge.client.event.*;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private ModLoader() { }

    public static MinecraftServer load(Class<?>... modClasses) throws Exception {
        Items.AIR.getDefaultMaxStackSize();
        EntityType.PLAYER.getWidth();
        Language.loadNamespace("minecraft");
        List<IEventBus> buses = new ArrayList<>();
        for (Class<?> c : modClasses) {
            String id = c.getAnnotation(Mod.class).value();
            ModList.get().mods.add(id);
            Language.loadNamespace(id);
        }
        for (Class<?> c : modClasses) {
            IEventBus bus = BusBuilder.builder().classChecker(type -> {
                if (!IModBusEvent.class.isAssignableFrom(type))
                    throw new IllegalArgumentException(type + " is not a mod-bus event");
            }).build();
            buses.add(bus);
            construct(c, bus);
            subscribe(c, bus);
        }
        for (var registry : BuiltInRegistries.REGISTRIES.values()) post(buses, new RegisterEvent(registry));
        post(buses, new EntityAttributeCreationEvent());
        post(buses, new RegisterPayloadHandlersEvent());
        post(buses, new EntityRenderersEvent.RegisterLayerDefinitions());
        post(buses, new EntityRenderersEvent.RegisterRenderers());
        post(buses, new RegisterMenuScreensEvent());
        post(buses, new RegisterGuiLayersEvent());
        Minecraft.getInstance().finishSetup();
        var params = new CreativeModeTab.ItemDisplayParameters(FeatureFlags.DEFAULT_FLAGS, false, RegistryAccess.INSTANCE);
        BuiltInRegistries.CREATIVE_MODE_TAB.holders().forEach(h -> h.value().buildContents(params));
        return new MinecraftServer();
    }

    private static void post(List<IEventBus> buses, Event event) { buses.forEach(b -> b.post(event)); }

    private static void construct(Class<?> c, IEventBus bus) throws Exception {
        Constructor<?> ctor = c.getConstructors()[0];
        Object[] args = Arrays.stream(ctor.getParameterTypes())
                .map(t -> t == IEventBus.class ? bus : t == Dist.class ? Dist.CLIENT : null).toArray();
        ctor.newInstance(args);
    }

    private static void subscribe(Class<?> modClass, IEventBus modBus) throws Exception {
        String pkg = modClass.getPackageName();
        String id = modClass.getAnnotation(Mod.class).value();
        for (URL url : Collections.list(modClass.getClassLoader().getResources(pkg.replace('.', '/')))) {
            List<String> names = new ArrayList<>();
            collect(new File(url.toURI()), pkg, names);
            for (String name : names) {
                Class<?> c = Class.forName(name, false, modClass.getClassLoader());
                EventBusSubscriber sub = c.getAnnotation(EventBusSubscriber.class);
                if (sub == null || !(sub.modid().isEmpty() || sub.modid().equals(id))) continue;
                // Subscribers are filtered as if the game always runs on the client, unlike
                // NeoForge, which checks the side it is really running on.
                if (!Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
                (sub.bus() == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(c);
            }
        }
    }

    private static void collect(File dir, String pkg, List<String> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collect(f, pkg + "." + f.getName(), out);
            else if (f.getName().endsWith(".class")) out.add(pkg + "." + f.getName().replace(".class", ""));
        }
    }
}
