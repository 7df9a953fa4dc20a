/*
 * Client screen for commanding one droid, which is looked up by entity id each time instead of
 * being held as a reference. init lays out the command buttons and adds the optional ones only for
 * the chassis or modules that support them; each button just sends a command payload. tick closes
 * the screen when the droid is gone or out of range, and otherwise refreshes the two labels that
 * follow live state. render then draws the name, portrait, hull bar, mode and module list over the
 * panel that renderBackground paints.
 */
package com.brideto.client;

import com.brideto.droid.Chassis;
import com.brideto.droid.DroidEntity;
import com.brideto.droid.DroidModule;
import com.brideto.network.DroidCommandPayload;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

/** The Droid Remote screen: hull portrait, vitals, loadout, and every command button. */
public class DroidConfigScreen extends Screen {
    private static final int W = 248;
    private static final int H = 196;

    private final int entityId;
    private int left, top;
    private Button work, sell;
    private boolean confirmSell;

    public DroidConfigScreen(int entityId) {
        super(Component.literal("Droid Remote"));
        this.entityId = entityId;
    }

    /**
     * Returns null when there is no client level, when the id no longer resolves to a DroidEntity,
     * or when the droid is dead, so every caller must handle null.
     */
    private DroidEntity droid() {
        return Minecraft.getInstance().level != null
                && Minecraft.getInstance().level.getEntity(entityId) instanceof DroidEntity d
                && d.isAlive() ? d : null;
    }

    /**
     * Sends only the entity id and the command; nothing here changes the droid on the client.
     */
    private void send(DroidCommandPayload.Command c) {
        PacketDistributor.sendToServer(new DroidCommandPayload(entityId, c));
    }

    @Override
    protected void init() {
        DroidEntity d = droid();
        // If the droid is already gone, the screen closes before any layout happens.
        if (d == null) { onClose(); return; }
        // Centres the W by H panel; render and renderBackground reuse left and top.
        left = (width - W) / 2;
        top = (height - H) / 2;

        // Buttons fill the right-hand column from x offset 104. Full-width rows span two half
        // buttons plus the gap, 66*2+2 = 134 pixels, and rows step by 20: 18 tall plus 2.
        int bx = left + 104, by = top + 26, bw = 66, gap = 2;
        addRenderableWidget(Button.builder(Component.literal("Follow"),
                b -> send(DroidCommandPayload.Command.FOLLOW)).bounds(bx, by, bw, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Stay"),
                b -> send(DroidCommandPayload.Command.STAY)).bounds(bx + bw + gap, by, bw, 18).build());
        addRenderableWidget(Button.builder(Component.literal("Guard here"),
                        b -> send(DroidCommandPayload.Command.GUARD))
                .bounds(bx, by + 20, bw * 2 + gap, 18).build());
        // The label starts empty because refresh sets it from the droid's current working state.
        work = addRenderableWidget(Button.builder(Component.empty(),
                        b -> send(DroidCommandPayload.Command.TOGGLE_WORK))
                .bounds(bx, by + 40, bw * 2 + gap, 18).build());

        // Optional buttons stack downward from here, and y only advances when a button is added,
        // so the rows shown leave no gaps.
        int y = by + 64;
        if (d.chassis == Chassis.PROBE || d.has(DroidModule.PHOTORECEPTOR)) {
            addRenderableWidget(Button.builder(Component.literal("Long-range scan"),
                            b -> send(DroidCommandPayload.Command.SCAN))
                    .bounds(bx, y, bw * 2 + gap, 18).build());
            y += 20;
        }
        if (d.has(DroidModule.SLICER)) {
            addRenderableWidget(Button.builder(Component.literal("Decrypt guild puck"),
                            b -> send(DroidCommandPayload.Command.DECRYPT_PUCK))
                    .bounds(bx, y, bw * 2 + gap, 18).build());
            y += 20;
        }
        if (d.chassis == Chassis.LABOR) {
            addRenderableWidget(Button.builder(Component.literal("Cargo hold"),
                            b -> send(DroidCommandPayload.Command.CARGO))
                    .bounds(bx, y, bw * 2 + gap, 18).build());
        }

        addRenderableWidget(Button.builder(Component.literal("Pack up"), b -> {
            send(DroidCommandPayload.Command.PACK_UP);
            onClose();
        }).bounds(bx, top + H - 24, bw, 18).build());
        sell = addRenderableWidget(Button.builder(Component.literal("Sell for parts"), b -> {
            // Two-click confirmation: the first click only sets confirmSell, which refresh shows
            // as a red prompt, and a second click sends SALVAGE and closes.
            if (!confirmSell) { confirmSell = true; return; }
            send(DroidCommandPayload.Command.SALVAGE);
            onClose();
        }).bounds(bx + bw + gap, top + H - 24, bw, 18).build());
        refresh(d);
    }

    /**
     * Called from init and from every tick, so the work toggle and the sell prompt follow the
     * droid; the § codes colour ON green and OFF red.
     */
    private void refresh(DroidEntity d) {
        work.setMessage(Component.literal(
                d.chassis.workLabel + ": " + (d.isWorking() ? "§aON" : "§cOFF")));
        sell.setMessage(Component.literal(confirmSell ? "§cConfirm sell?" : "Sell for parts"));
    }

    @Override
    public void tick() {
        DroidEntity d = droid();
        // Closes when the droid is gone, when there is no player, or when the squared distance is
        // over 24*24 = 576, that is, more than 24 blocks away.
        if (d == null || Minecraft.getInstance().player == null
                || d.distanceToSqr(Minecraft.getInstance().player) > 24 * 24) {
            onClose();
            return;
        }
        refresh(d);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        super.render(g, mouseX, mouseY, partial);  // background + buttons
        DroidEntity d = droid();
        // The droid can disappear between ticks, so render checks again and draws nothing extra if
        // it is gone.
        if (d == null) return;

        // Title + chassis name.
        g.drawString(font, d.getName(), left + 10, top + 9, 0x7FD4FF, true);
        g.drawString(font, d.chassis.displayName(), left + 104, top + 9, 0x9AA4B2, false);

        // Hull portrait — the entity rendered live, mouse-tracking.
        g.fill(left + 8, top + 24, left + 96, top + 120, 0xFF10161E);
        // The live entity is drawn inside the 88x96 dark box with a scale chosen by chassis: 38
        // for astromech, 26 for labor, 24 for the others.
        InventoryScreen.renderEntityInInventoryFollowsMouse(
                g, left + 8, top + 24, left + 96, top + 120,
                d.chassis == Chassis.ASTROMECH ? 38 : d.chassis == Chassis.LABOR ? 26 : 24,
                0.0625F, mouseX, mouseY, d);

        // Vitals under the portrait.
        float hp = d.getHealth() / d.getMaxHealth();
        int y = top + 126;
        g.drawString(font, "Hull " + Math.round(d.getHealth()) + "/" + Math.round(d.getMaxHealth()),
                left + 10, y, 0xDDDDDD, false);
        g.fill(left + 10, y + 10, left + 94, y + 14, 0xFF2A2F38);
        // The fill is 84 pixels times the health fraction; for example 15/20 gives round(63.0) =
        // 63 pixels in green. Fractions above 0.25 up to 0.5 show amber, and 0.25 or below shows
        // red.
        g.fill(left + 10, y + 10, left + 10 + Math.round(84 * hp), y + 14,
                hp > 0.5F ? 0xFF4FD16B : hp > 0.25F ? 0xFFE0B040 : 0xFFE04848);
        g.drawString(font, "§7" + d.getMode().label, left + 10, y + 18, 0xFFFFFF, false);

        // Loadout.
        int modY = y + 30;
        // Each module gets its own 10-pixel row below the mode line.
        List<DroidModule> mods = DroidModule.of(d.getModules());
        if (mods.isEmpty()) g.drawString(font, "§8No modules", left + 10, modY, 0xFFFFFF, false);
        for (DroidModule m : mods) {
            g.drawString(font, "§3+ §b" + m.title, left + 10, modY, 0xFFFFFF, false);
            modY += 10;
        }

        // Repair hint near the bottom.
        if (hp < 1.0F)
            g.drawString(font, "§8Repair: iron / scrap", left + 104, top + H - 36, 0xFFFFFF, false);
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partial) {
        super.renderBackground(g, mouseX, mouseY, partial);
        // Fills are layered in order: a 2-pixel blue border, the panel, a 21-pixel header strip,
        // then a 1-pixel divider at x offset 100 between the portrait and the button columns.
        g.fill(left - 2, top - 2, left + W + 2, top + H + 2, 0xFF4B87B8);
        g.fill(left, top, left + W, top + H, 0xF0181E27);
        g.fill(left, top, left + W, top + 21, 0xFF22303F);
        g.fill(left + 100, top + 24, left + 101, top + H - 4, 0xFF33414F);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a single-player game running while the remote is open.
        return false;
    }
}
