/*
 * Runs a scripted session with no assertions. It places a workshop, fills it with an astromech
 * frame, the three core modules and a slicer, takes the built droid, places it, and gives orders
 * from the remote screen. Both screens are saved as PNG files under target/screens. The droid
 * item's tooltip and every chat line the player received by the end are printed.
 */
package com.brideto.example;

import com.brideto.Game;
import com.brideto.droid.Chassis;
import com.brideto.droid.DroidEntity;
import com.brideto.droid.DroidModule;
import com.brideto.registry.ModItems;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;

/** A short session in the stand-in host: build a droid at the workshop, activate it, give orders. */
public final class Example {
    public static void main(String[] args) throws Exception {
        Game game = new Game();
        var p = game.player;
        Path out = Files.createDirectories(Path.of("target", "screens"));

        game.hold(p, new ItemStack(ModItems.DROID_WORKSHOP.get()));
        game.useOn(p, new BlockPos(2, 0, 0));
        game.hold(p, ItemStack.EMPTY);
        game.useOn(p, new BlockPos(2, 1, 0));
        var menu = p.containerMenu;
        ItemStack[] parts = {new ItemStack(ModItems.chassis(Chassis.ASTROMECH)), new ItemStack(ModItems.module(DroidModule.MOTIVATOR)),
                new ItemStack(ModItems.module(DroidModule.LOGIC_CORE)), new ItemStack(ModItems.module(DroidModule.PHOTORECEPTOR)),
                new ItemStack(ModItems.module(DroidModule.SLICER))};
        for (int i = 0; i < parts.length; i++) {
            // Inventory slot 9 + i shows as menu slot 7 + i, so each quick-move feeds the next
            // part into the workshop.
            p.getInventory().setItem(9 + i, parts[i]);
            menu.clicked(7 + i, 0, ClickType.QUICK_MOVE, p);
        }
        Minecraft.getInstance().renderFrame().savePng(out.resolve("workshop.png"));
        menu.clicked(6, 0, ClickType.QUICK_MOVE, p);
        Minecraft.getInstance().screen.onClose();
        ItemStack built = p.getInventory().items.stream().filter(s -> s.is(ModItems.droid(Chassis.ASTROMECH))).findFirst().orElseThrow();
        game.hold(p, built.copy());
        // The copy goes to the hand and the original is emptied, so only one droid item remains.
        built.setCount(0);
        System.out.println("Built: " + p.getMainHandItem() + " " + p.getMainHandItem().getTooltipLines(null, p, null).stream().map(c -> c.getString()).toList());
        game.useOn(p, new BlockPos(0, 0, 3));
        DroidEntity droid = game.level.getEntitiesOfClass(DroidEntity.class, p.getBoundingBox().inflate(8)).get(0);
        game.hold(p, new ItemStack(ModItems.DROID_REMOTE.get()));
        game.interact(p, droid);
        var screen = Minecraft.getInstance().screen;
        // Presses every button whose label starts with "Guard here", then every one starting with
        // "Light".
        for (String label : new String[] {"Guard here", "Light"})
            screen.children().stream().filter(w -> w instanceof Button b && b.getMessage().getString().startsWith(label))
                    .forEach(w -> ((Button) w).onPress());
        Minecraft.getInstance().renderFrame().savePng(out.resolve("remote.png"));
        // The 100 ticks let the droid act on its orders before the messages are printed.
        game.tick(100);
        p.messages.forEach(m -> System.out.println("Player was told: " + m));
        System.out.println("Screens saved in " + out.toAbsolutePath());
    }
}
