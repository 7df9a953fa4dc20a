// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent ANVIL_DESTROY = of("anvil.destroy");
    public static final SoundEvent BEACON_ACTIVATE = of("beacon.activate");
    public static final SoundEvent BEACON_DEACTIVATE = of("beacon.deactivate");
    public static final SoundEvent BEACON_POWER_SELECT = of("beacon.power.select");
    public static final SoundEvent FIREWORK_ROCKET_BLAST = of("firework.rocket.blast");
    public static final SoundEvent IRON_GOLEM_DEATH = of("iron.golem.death");
    public static final SoundEvent IRON_GOLEM_HURT = of("iron.golem.hurt");
    public static final SoundEvent IRON_GOLEM_STEP = of("iron.golem.step");
    public static final SoundEvent IRON_TRAPDOOR_CLOSE = of("iron.trapdoor.close");
    public static final SoundEvent SMITHING_TABLE_USE = of("smithing.table.use");
    public static final SoundEvent VAULT_OPEN_SHUTTER = of("vault.open.shutter");
    /**
     * Direct holders; in Minecraft these note-block sounds are registry references.
     */
    public static final Holder<SoundEvent> NOTE_BLOCK_BASS = Holder.direct(of("note.block.bass"));
    public static final Holder<SoundEvent> NOTE_BLOCK_BIT = Holder.direct(of("note.block.bit"));
    private SoundEvents() { }

    private static SoundEvent of(String path) {
        // Ids are the field names with dots, not Minecraft's, such as block.anvil.destroy.
        return SoundEvent.createVariableRangeEvent(ResourceLocation.withDefaultNamespace(path));
    }
}
