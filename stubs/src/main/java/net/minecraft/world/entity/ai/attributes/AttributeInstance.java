// Stand-in for Minecraft's AttributeInstance: base value plus modifiers, computed as vanilla does.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    double base;
    final Map<ResourceLocation, AttributeModifier> modifiers = new LinkedHashMap<>();
    public AttributeInstance(double base) { this.base = base; }
    public void setBaseValue(double value) { base = value; }
    /**
     * Re-adding a modifier id replaces it here, where vanilla throws.
     */
    public void addPermanentModifier(AttributeModifier m) { modifiers.put(m.id(), m); }
    public void removeModifier(ResourceLocation id) { modifiers.remove(id); }

    /**
     * No clamp to a min-max range, unlike vanilla.
     */
    public double getValue() {
        double v = base;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_VALUE) v += m.amount();
        double r = v;
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_BASE) r += v * m.amount();
        for (AttributeModifier m : modifiers.values())
            if (m.operation() == AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL) r *= 1 + m.amount();
        return r;
    }
}
