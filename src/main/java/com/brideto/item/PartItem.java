/*
 * Represents one crafting part item for droids, built either as a frame for a chassis, as a
 * module, or both. The two nullable fields decide what the tooltip prints: a chassis adds a frame
 * line and a role line, and a module adds a line that isCorePart() words differently for
 * motivators, logic cores and photoreceptors.
 */
package com.brideto.item;

import com.brideto.droid.Chassis;
import com.brideto.droid.DroidModule;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.jetbrains.annotations.Nullable;

/** A droid part: chassis frames, core parts (motivators, logic cores, photoreceptors), and modules. */
public class PartItem extends Item {
    @Nullable public final Chassis chassis;     // frame parts
    @Nullable public final DroidModule module;  // core and module parts

    /**
     * Either argument may be null; when both are set, the tooltip prints the frame lines and then
     * the module line.
     */
    public PartItem(@Nullable Chassis chassis, @Nullable DroidModule module, Properties props) {
        super(props);
        this.chassis = chassis;
        this.module = module;
    }

    /** True for the core parts: motivator, logic core and photoreceptor. */
    public boolean isCorePart() {
        // Enum constants are compared by identity, and a null module returns false.
        return module == DroidModule.MOTIVATOR || module == DroidModule.LOGIC_CORE || module == DroidModule.PHOTORECEPTOR;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tip, TooltipFlag flag) {
        if (chassis != null) {
            tip.add(Component.literal("Frame for a " + chassis.displayName().toLowerCase()).withStyle(ChatFormatting.GRAY));
            // This switch expression must cover every Chassis constant, so adding a chassis
            // without a new case stops compilation.
            tip.add(Component.literal(switch (chassis) {
                case ASTROMECH -> "Repairs your gear, lights the way, slices terminals";
                case PROTOCOL -> "Translates: better prices from traders";
                case COMBAT -> "Fights hostiles with a blaster";
                case LABOR -> "Mines ores and hauls loot (27 slots)";
                case PROBE -> "Hovers, marks hostiles, finds structures";
            }).withStyle(ChatFormatting.DARK_AQUA));
        }
        if (module != null) {
            // Core parts keep their effect text but are labelled as spares, since they fit as
            // ordinary modules as well.
            if (isCorePart())
                tip.add(Component.literal("Core part; a spare fitted as a module: " + module.effect).withStyle(ChatFormatting.GRAY));
            else
                tip.add(Component.literal("Module: " + module.effect).withStyle(ChatFormatting.GRAY));
        }
    }
}
