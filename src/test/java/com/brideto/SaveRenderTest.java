/*
 * Checks that droid and bolt state survives an NBT save and load, and that the stream codecs read
 * back what they wrote. It also checks that every chassis renders with moving parts and a texture
 * found on the classpath. game() creates the Game on first use and keeps it static, so both tests
 * share one level and player in whichever order they run.
 */
package com.brideto;

import static org.junit.jupiter.api.Assertions.*;

import com.brideto.client.DroidRenderer;
import com.brideto.droid.*;
import com.brideto.network.*;
import com.brideto.registry.ModEntities;
import io.netty.buffer.Unpooled;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import org.junit.jupiter.api.Test;

/** J19 saving, codecs; J22 rendering. */
class SaveRenderTest {
    static Game g;

    static Game game() throws Exception { return g == null ? g = new Game() : g; }

    @Test
    void savingKeepsState() throws Exception {
        var w = game().level;
        var o = BlockPos.ZERO;
        DroidEntity d = ModEntities.LABOR.get().create(w), e = ModEntities.LABOR.get().create(w);
        // packUp turns a fresh probe into an item stack, which is then stowed as cargo.
        var s = ModEntities.PROBE.get().create(w).packUp();
        d.setMode(DroidMode.GUARD);
        d.setPos(8, 1, 8);
        // 56 is the mask 8 | 16 | 32, so three module bits are set at once.
        d.setModules(56);
        d.setWorking(false);
        d.setLoyalty(30);
        d.stow(s.copy());
        var t = d.saveWithoutId(new CompoundTag());
        // A LightPos at the origin is added before reloading, so the copy later has a light block
        // to clear when packed up.
        t.put("LightPos", NbtUtils.writeBlockPos(o));
        d.load(t);
        // e starts out working, so reading back false proves that load overwrites the field.
        e.setWorking(true);
        e.load(d.saveWithoutId(new CompoundTag()));
        assertEquals(List.of(DroidMode.GUARD, o, 56, false, 30, d.getMood(), 14), List.of(e.getMode(), e.guardPos(), e.getModules(),
                e.isWorking(), e.getLoyalty(), e.getMood(), e.getArmorValue()));
        assertTrue(ItemStack.isSameItemSameComponents(s, e.cargo().getItem(0)));
        w.setBlock(o, Blocks.LIGHT.defaultBlockState(), Block.UPDATE_ALL);
        e.packUp();
        assertTrue(w.getBlockState(o).isAir());
        DroidBoltEntity a = ModEntities.DROID_BOLT.get().create(w), b = ModEntities.DROID_BOLT.get().create(w);
        a.setDamage(5);
        b.load(a.saveWithoutId(new CompoundTag()));
        b.setPos(3, 1.5, .5);
        b.setDeltaMovement(-1, 0, 0);
        w.addFreshEntity(b);
        g.tick(3);
        // The bolt keeps its damage of 5 through save and load. Launched from x = 3 toward the
        // player at one block per tick, it is expected to leave them at 15 health, which is 20 −
        // 5.
        assertEquals(15, g.player.getHealth());
        var sp = new DroidSpec(5, "R2", .5f);
        var cp = new DroidCommandPayload(7, DroidCommandPayload.Command.SALVAGE);
        var f = new FriendlyByteBuf(Unpooled.buffer());
        DroidSpec.STREAM_CODEC.encode(f, sp);
        DroidCommandPayload.STREAM_CODEC.encode(f, cp);
        OpenDroidScreenPayload.STREAM_CODEC.encode(f, new OpenDroidScreenPayload(9));
        f.writeByte(7).writeByte(11);
        // The buffer is read in the order it was written. The two raw bytes are expected to decode
        // as one more command payload carrying GUARD.
        assertEquals(List.of(sp, cp, 9, DroidCommandPayload.Command.GUARD), List.of(DroidSpec.STREAM_CODEC.decode(f),
                DroidCommandPayload.STREAM_CODEC.decode(f), OpenDroidScreenPayload.STREAM_CODEC.decode(f).entityId(),
                DroidCommandPayload.STREAM_CODEC.decode(f).command()));
    }

    @Test
    void droidsRender() throws Exception {
        var r = Minecraft.getInstance().getEntityRenderDispatcher();
        for (Chassis c : Chassis.values()) {
            DroidEntity d = ModEntities.type(c).create(game().level);
            var dr = (DroidRenderer) r.renderers.get(d.getType());
            var m = dr.getModel().root();
            d.setDeltaMovement(.3, 0, 0);
            // Movement plus one tick gives the walk animation something to drive, so a limb's xRot
            // leaves 0.
            d.tickCount++;
            r.render(d, 0);
            // The probe model has arm1 in place of legs, and its head is expected to move off y =
            // 12.
            assertNotEquals(0f, m.getChild(c == Chassis.PROBE ? "arm1" : "leg_left").xRot);
            if (c == Chassis.PROBE) assertNotEquals(12f, m.getChild("head").y);
            d.setInSittingPose(true);
            d.setAggressive(true);
            r.render(d, 0);
            // When sitting and aggressive, a model with arm_left lifts its root above 0 and swings
            // that arm past -1 radians.
            if (m.hasChild("arm_left")) assertTrue(m.y > 0 && m.getChild("arm_left").xRot < -1);
            var t = dr.getTextureLocation(d).getPath();
            assertTrue(t.contains(c.id) && getClass().getResource("/assets/starwars_droids/" + t) != null);
        }
        assertInstanceOf(ThrownItemRenderer.class, r.renderers.get(ModEntities.DROID_BOLT.get()));
    }
}
