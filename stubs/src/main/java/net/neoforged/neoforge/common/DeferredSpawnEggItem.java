// Stand-in for NeoForge's DeferredSpawnEggItem: a spawn egg whose entity type resolves late.
package net.neoforged.neoforge.common;

import java.util.function.Supplier;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.SpawnEggItem;

public class DeferredSpawnEggItem extends SpawnEggItem {
    private final Supplier<? extends EntityType<? extends Mob>> type;

    public DeferredSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int primaryColor, int secondaryColor, Properties props) {
        // The two colors are ignored here; NeoForge's class passes them on for the egg's tint.
        super(props);
        this.type = type;
    }

    @Override
    protected EntityType<? extends Mob> getType() { return type.get(); }
}
