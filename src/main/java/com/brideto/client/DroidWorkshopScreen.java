package com.brideto.client;

import com.brideto.workshop.Assembly;
import com.brideto.workshop.DroidWorkshopMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

/** The Workshop screen: a framed assembly bay with part slots and a live status
 *  readout, player inventory (with hotbar) beneath. */
public class DroidWorkshopScreen extends AbstractContainerScreen<DroidWorkshopMenu> {
    /**
     * Indexed by slot 0 to Assembly.SIZE - 1, so it needs at least Assembly.SIZE entries.
     */
    private static final String[] LABELS =
            {"Frame", "Mtr", "Core", "Eye", "Mod", "Mod"};

    public DroidWorkshopScreen(DroidWorkshopMenu menu, Inventory inv, Component title) {
        super(menu, inv, title);
        this.imageWidth = 176;
        // Taller than the vanilla 166 to fit the assembly bay above the inventory. inventoryLabelY
        // has to sit just above DroidWorkshopMenu.INV_Y.
        this.imageHeight = 194;
        this.inventoryLabelY = 103;
    }

    @Override
    protected void renderBg(GuiGraphics g, float partial, int mouseX, int mouseY) {
        int x = leftPos, y = topPos;
        g.fill(x, y, x + imageWidth, y + imageHeight, 0xFF2B3138);          // body
        g.fill(x + 1, y + 1, x + imageWidth - 1, y + imageHeight - 1, 0xFF4A535E);
        g.fill(x + 1, y + 1, x + imageWidth - 1, y + 2, 0xFF7E8A98);        // top highlight

        // Assembly bay panel with a striped hazard edge.
        g.fill(x + 4, y + 14, x + imageWidth - 4, y + 92, 0xFF353C45);
        // 3px stripes every 6px across the bay width minus its 4px margins, leaving 3px gaps.
        for (int i = 0; i < imageWidth - 8; i += 6)
            g.fill(x + 4 + i, y + 88, x + 7 + i, y + 92, 0xFFE0B030);
        // Slots: frame, core parts and modules each get their own rim colour.
        for (int i = 0; i < Assembly.SIZE; i++) {
            // Slot 0 is the frame, 1 to 3 are core parts, and 4 and up are modules, matching
            // LABELS.
            int rim = i == 0 ? 0xFF4B87B8 : i >= 4 ? 0xFF8A6FC0 : 0xFF6E9E6E;
            // POS holds item positions; slot() steps back 1px so the 18px rim surrounds the 16px
            // item.
            slot(g, x + DroidWorkshopMenu.POS[i][0], y + DroidWorkshopMenu.POS[i][1], rim);
        }
        // 24px frame, pulled back 4px so it surrounds the result slot position.
        slot(g, x + DroidWorkshopMenu.RESULT_X - 4, y + DroidWorkshopMenu.RESULT_Y - 4, 0xFFE0B030, 24); // result
        // Assembly arrow feeding the result.
        int ay = y + DroidWorkshopMenu.RESULT_Y + 6;
        g.fill(x + 120, ay, x + 136, ay + 4, 0xFF9AA4B2);
        g.fill(x + 134, ay - 2, x + 137, ay + 6, 0xFF9AA4B2);
        // Small connector bar.
        g.fill(x + 46, y + 51, x + 58, y + 53, 0xFF6B7684);

        // Player inventory + hotbar.
        for (int r = 0; r < 3; r++)
            for (int c = 0; c < 9; c++)
                slot(g, x + 8 + c * 18, y + DroidWorkshopMenu.INV_Y + r * 18, 0xFF2B3138);
        // Hotbar is 58px below the first row: three 18px rows plus a 4px gap.
        for (int c = 0; c < 9; c++) slot(g, x + 8 + c * 18, y + DroidWorkshopMenu.INV_Y + 58, 0xFF2B3138);
    }

    /** Slot: rim square, sized to match the menu's placement (18px cell, item at +1). */
    private void slot(GuiGraphics g, int sx, int sy, int rim) {
        slot(g, sx - 1, sy - 1, rim, 18);
    }

    private void slot(GuiGraphics g, int sx, int sy, int rim, int size) {
        g.fill(sx, sy, sx + size, sy + size, rim);
        g.fill(sx + 1, sy + 1, sx + size - 1, sy + size - 1, 0xFF1A1F25);
    }

    @Override
    protected void renderLabels(GuiGraphics g, int mouseX, int mouseY) {
        g.drawString(font, title, titleLabelX, titleLabelY, 0xE6EDF5, false);
        g.drawString(font, playerInventoryTitle, inventoryLabelX, inventoryLabelY, 0xC0C8D2, false);
        // Slot role micro-labels, drawn at reduced scale.
        for (int i = 0; i < Assembly.SIZE; i++) {
            int[] pos = DroidWorkshopMenu.POS[i];
            // Coordinates are relative to the GUI origin, since labels are drawn translated. The
            // frame label goes under its slot; the others go to the right of theirs.
            int lx = i == 0 ? pos[0] - 2 : pos[0] + 18;
            int ly = i == 0 ? pos[1] + 19 : pos[1] + 4;
            g.pose().pushPose();
            g.pose().translate(lx, ly, 0);
            g.pose().scale(0.6F, 0.6F, 1.0F);
            g.drawString(font, LABELS[i], 0, 0, 0xAEB8C4, false);
            g.pose().popPose();
        }
        // Live assembly status under the bay.
        Assembly.Result result = menu.preview();
        g.pose().pushPose();
        g.pose().translate(8, 94, 0);
        g.pose().scale(0.75F, 0.75F, 1.0F);
        // Green when the assembly result is ok, yellow otherwise, at 0.75 scale under the bay.
        g.drawString(font, (result.ok() ? "§a" : "§e") + result.status(), 0, 0, 0xFFFFFF, false);
        g.pose().popPose();
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partial) {
        super.render(g, mouseX, mouseY, partial);
        // Tooltip last, so it draws over slots and labels.
        renderTooltip(g, mouseX, mouseY);
    }
}
