package com.quadeto.client.gui;

import com.quadeto.client.ModMenuConfig;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * The Customize Menu screen: one-click accent-color presets, a "#RRGGBB" hex field for any custom
 * color, an opacity cycle, a transparent background toggle, a reset, and Done.
 *
 * Everything reads/writes the ModMenuConfig live.
 */
public class CustomizeScreen extends Screen {

    /**
     * With 8 presets the row is 8 × 30 + 7 × 8 = 296 px wide.
     */
    private static final int SWATCH = 30;
    private static final int GAP = 8;

    private final Screen parent;
    private EditBox hexBox;
    private Button opacityButton;
    private Button transparentButton;
    private Button resetButton;
    private Button doneButton;
    /** Swatch positions {x, y}, rebuilt in init() and in line with ModMenuConfig.PRESET_ACCENTS. */
    private final List<int[]> swatches = new ArrayList<>();

    public CustomizeScreen(Screen parent) {
        super(Component.translatable("quadeto.customize.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        // init() runs again on every resize. All positions derive from the current width, and the
        // swatch list is cleared before refilling.
        int cx = this.width / 2;

        // Accent color swatches, centered in one horizontal row.
        swatches.clear();
        int count = ModMenuConfig.PRESET_ACCENTS.length;
        int total = count * SWATCH + (count - 1) * GAP;
        // e.g. width 400: cx 200, startX = 200 - 148 = 52.
        int startX = cx - total / 2;
        int swatchY = 70;
        for (int i = 0; i < count; i++) {
            swatches.add(new int[]{startX + i * (SWATCH + GAP), swatchY});
        }

        // Hex input for a custom color
        this.hexBox = new EditBox(this.font, cx - 70, 128, 140, 20, Component.translatable("quadeto.hex"));
        // Seven characters: '#' plus six hex digits.
        this.hexBox.setMaxLength(7);
        this.hexBox.setValue(ModMenuConfig.toHex(ModMenuConfig.getAccent()));
        this.hexBox.setResponder(text -> {
            // -1 can never be a parsed color. Partial input such as "#7AA" is ignored and the last
            // valid accent stays.
            int parsed = ModMenuConfig.parseHex(text, -1);
            // Every valid edit saves the config file.
            if (parsed >= 0) ModMenuConfig.setAccent(parsed); // live-apply on any valid "#RRGGBB"
        });
        this.addRenderableWidget(this.hexBox);

        // The two settings SIDE BY SIDE on one row: Opacity (steps through
        // 100/75/50/25/0%) and Transparent (on/off).
        this.opacityButton = Button.builder(Component.empty(),
                        b -> {
                            ModMenuConfig.cycleOpacity();
                            // Refresh after the config change so the label shows the new percent.
                            refreshOpacityText();
                        })
                .bounds(cx - 100, 158, 98, 20).build();
        this.addRenderableWidget(this.opacityButton);
        // The button was built with empty text, so set the initial label now.
        refreshOpacityText();

        this.transparentButton = Button.builder(Component.empty(),
                        b -> {
                            ModMenuConfig.setTransparent(!ModMenuConfig.isTransparent());
                            refreshTransparentText();
                        })
                .bounds(cx + 2, 158, 98, 20).build();
        this.addRenderableWidget(this.transparentButton);
        refreshTransparentText();

        // Reset + Done
        this.resetButton = Button.builder(Component.translatable("quadeto.reset"),
                        b -> {
                            // After the reset, the hex field and both labels are re-synced from
                            // the config.
                            ModMenuConfig.reset();
                            if (this.hexBox != null) this.hexBox.setValue(ModMenuConfig.toHex(ModMenuConfig.getAccent()));
                            refreshOpacityText();
                            refreshTransparentText();
                        })
                .bounds(cx - 100, 182, 200, 20).build();
        this.addRenderableWidget(this.resetButton);

        this.doneButton = Button.builder(Component.translatable("gui.done"), b -> this.onClose())
                .bounds(cx - 100, this.height - 32, 200, 20).build();
        this.addRenderableWidget(this.doneButton);
    }

    /** Sync the opacity button label with the live config. */
    private void refreshOpacityText() {
        if (this.opacityButton == null) return;
        this.opacityButton.setMessage(
                Component.translatable("quadeto.opacity").append(": " + ModMenuConfig.getOpacityPercent() + "%"));
    }

    /** Sync the transparent button label with the live config. */
    private void refreshTransparentText() {
        if (this.transparentButton == null) return;
        this.transparentButton.setMessage(Component.translatable("quadeto.transparent").append(": ")
                .append(Component.translatable(ModMenuConfig.isTransparent() ? "options.on" : "options.off")));
    }

    @Override
    public void renderBackground(GuiGraphics context, int mouseX, int mouseY, float partialTick) {
        // Intentionally empty: render() draws its own dim backdrop.
    }

    @Override
    public void render(GuiGraphics context, int mouseX, int mouseY, float partialTick) {
        // A fixed dark translucent backdrop, independent of the opacity setting.
        context.fill(0, 0, this.width, this.height, 0xB0101018);

        int cx = this.width / 2;
        context.drawCenteredString(this.font, this.title, cx, 28, 0xFFFFFFFF);

        context.drawCenteredString(this.font, Component.translatable("quadeto.accent"), cx, 56, 0xFFA6A6BE);

        // Preset swatches: a white ring around the current selection, a thin border around the rest.
        int current = ModMenuConfig.getAccent();
        for (int i = 0; i < this.swatches.size(); i++) {
            int[] s = this.swatches.get(i);
            int color = ModMenuConfig.PRESET_ACCENTS[i];
            // Exact RGB match; a custom hex color equal to no preset leaves every swatch unringed.
            boolean selected = (color == current);
            int x0 = s[0], y0 = s[1], x1 = s[0] + SWATCH, y1 = s[1] + SWATCH;

            context.fill(x0, y0, x1, y1, 0xFF000000 | color);
            if (selected) {
                // The white ring is 2 px thick, drawn outside the swatch bounds.
                context.fill(x0 - 2, y0 - 2, x1 + 2, y0, 0xFFFFFFFF);
                context.fill(x0 - 2, y1, x1 + 2, y1 + 2, 0xFFFFFFFF);
                context.fill(x0 - 2, y0, x0, y1, 0xFFFFFFFF);
                context.fill(x1, y0, x1 + 2, y1, 0xFFFFFFFF);
            } else {
                // The plain border is 1 px, drawn inside the swatch bounds.
                context.fill(x0, y0, x1, y0 + 1, 0xFF4A4A62);
                context.fill(x0, y1 - 1, x1, y1, 0xFF4A4A62);
                context.fill(x0, y0, x0 + 1, y1, 0xFF4A4A62);
                context.fill(x1 - 1, y0, x1, y1, 0xFF4A4A62);
            }
        }

        context.drawCenteredString(this.font, Component.translatable("quadeto.hex"), cx, 114, 0xFFA6A6BE);

        // Drawn last so the widgets appear over the backdrop and swatches.
        super.render(context, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        double mouseX = event.x();
        double mouseY = event.y();
        // Only the left button picks swatches; other clicks go straight to the widgets.
        if (event.button() == 0) {
            for (int i = 0; i < this.swatches.size(); i++) {
                int[] s = this.swatches.get(i);
                // Half-open bounds match the filled 30x30 area exactly.
                if (mouseX >= s[0] && mouseX < s[0] + SWATCH && mouseY >= s[1] && mouseY < s[1] + SWATCH) {
                    ModMenuConfig.setAccent(ModMenuConfig.PRESET_ACCENTS[i]);
                    if (this.hexBox != null) this.hexBox.setValue(ModMenuConfig.toHex(ModMenuConfig.getAccent()));
                    // Consumes the click so no widget also handles it.
                    return true;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public void onClose() {
        // Returns to the opening screen; a null parent closes back to the game.
        if (this.minecraft != null) this.minecraft.setScreen(this.parent);
    }

    @Override
    public boolean isPauseScreen() {
        return false; // don't pause the game behind the settings panel
    }
}
