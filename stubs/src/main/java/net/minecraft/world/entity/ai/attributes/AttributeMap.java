// Stand-in for Minecraft's AttributeMap: one living entity's attribute instances.
package net.minecraft.world.entity.ai.attributes;

import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.nbt.*;
import net.minecraft.resources.ResourceLocation;

public class AttributeMap {
    private final Map<Holder<Attribute>, AttributeInstance> instances = new HashMap<>();

    public AttributeMap(AttributeSupplier supplier) {
        supplier.values.forEach((a, v) -> instances.put(a, new AttributeInstance(v)));
    }

    public AttributeInstance getInstance(Holder<Attribute> attribute) { return instances.get(attribute); }

    /** Base values and modifiers by attribute name, as vanilla's "attributes" list. */
    public CompoundTag save() {
        // This writes a compound keyed by attribute name, holding "Base" and one "id|ordinal"
        // double per modifier, where vanilla writes a list of per-attribute compounds.
        CompoundTag tag = new CompoundTag();
        instances.forEach((a, i) -> {
            CompoundTag t = new CompoundTag();
            t.putDouble("Base", i.base);
            i.modifiers.values().forEach(m -> t.putDouble(m.id() + "|" + m.operation().ordinal(), m.amount()));
            tag.put(a.value().name(), t);
        });
        return tag;
    }

    public void load(CompoundTag tag) {
        instances.forEach((a, i) -> {
            if (!tag.contains(a.value().name())) return;
            CompoundTag t = tag.getCompound(a.value().name());
            i.modifiers.clear();
            for (String k : t.getAllKeys()) {
                if (k.equals("Base")) i.base = t.getDouble(k);
                else i.addPermanentModifier(new AttributeModifier(ResourceLocation.parse(k.split("\\|")[0]),
                        t.getDouble(k), AttributeModifier.Operation.values()[Integer.parseInt(k.split("\\|")[1])]));
            }
        });
    }
}
