/*
 * Builds a three-tab settings screen whose controls write straight into the static ModMenuConfig
 * store as the user clicks, drags or types, so config values change while the screen is still
 * open. func_73866_w_ creates the widgets of every tab at once, and updateTabVisibility then hides
 * all but the current tab's, so switching tabs only flips flags and never rebuilds anything.
 * Colour swatches are not buttons but lists of precomputed corners that both the draw code and the
 * click handler read by the same index into PRESET_ACCENTS. The screen tracks slider dragging
 * itself through activeSlider, and ModMenuConfig.flush runs both when Done is pressed and in
 * func_146281_b.
 */
package com.quadeto.client.gui;

import com.quadeto.client.ModMenuConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.input.Mouse;

/** "Customize QuadeTo" screen: 3 tabs (Color / Appearance / List) so nothing overflows on any
 *  resolution. */
public class CustomizeGui extends GuiScreen {

    /**
     * Bound by VanillaSlider's draw method before it copies the track and handle regions from this
     * texture.
     */
    private static final ResourceLocation WIDGETS = new ResourceLocation("textures/gui/widgets.png");

    private enum Tab { COLOR, LOOK, LIST }

    private final GuiScreen parent;
    /**
     * Not reset in func_73866_w_, so rebuilding the widgets keeps whichever tab was chosen.
     */
    private Tab tab = Tab.COLOR;

    /** Hex field for the accent color. */
    private GuiTextField hexBox;
    /**
     * Each entry is the {x, y} top-left corner of one accent swatch, and index i always matches
     * PRESET_ACCENTS[i]; filled in initColorTab and read by drawColorTab and the click handler.
     */
    private final List<int[]> swatches = new ArrayList<>();

    /**
     * The grid is 8 * (22 + 6) - 6 = 218 pixels wide, and extra presets wrap onto further rows.
     */
    private static final int SWATCH = 22, SW_GAP = 6, SWATCH_COLS = 8;
    /**
     * The tab row is 3 * 86 + 2 * 4 = 266 pixels wide and is centred on the screen.
     */
    private static final int TAB_W = 86, TAB_GAP = 4, TAB_Y = 32;
    /**
     * Same {x, y} layout and PRESET_ACCENTS indexing as swatches, but in a single row of smaller
     * squares.
     */
    private final List<int[]> badgeSwatches = new ArrayList<>();
    private GuiTextField badgeHex;
    /**
     * With n presets the badge row is n * 17 - 3 pixels wide, e.g. 167 for 10 presets.
     */
    private static final int BADGE_SW = 14, BADGE_GAP = 3;

    private GuiButton tabColorBtn, tabLookBtn, tabListBtn;
    private GuiButton bgStyleButton, rowHeightButton, iconSizeButton;
    /**
     * These buttons are built with empty labels; refreshLookTexts and refreshListTexts write their
     * text from the current config.
     */
    private GuiButton animationsButton, badgeButton, crystalButton, versionButton, authorsButton, countButton, sortButton;
    private VanillaSlider opacitySlider, dimSlider;
    private RgbSlider sliderR, sliderG, sliderB;
    /**
     * Set on a left press over a visible slider and cleared on release, either in func_146286_b or
     * when the draw method finds mouse button 0 up.
     */
    private VanillaSlider activeSlider; // currently dragged slider
    private GuiButton resetBtn, doneBtn;

    /**
     * Computed in initColorTab and read only by drawColorTab.
     */
    private int swatchX, swatchY, previewX, previewY, hexLabelY;

    /**
     * parent may be null; Done then opens a new PrettyModListGui(null) instead of returning.
     */
    public CustomizeGui(GuiScreen parent) { this.parent = parent; }

    @Override
    public void func_73866_w_() {
        // Both lists are cleared so calling this again does not stack duplicate widgets or swatch
        // corners; badgeSwatches is cleared inside initColorTab.
        this.field_146292_n.clear();
        this.swatches.clear();
        int cx = this.field_146294_l / 2;

        // 3 tabs (never overflow: total width = TAB_W*3 + TAB_GAP*2).
        int tx = cx - (TAB_W * 3 + TAB_GAP * 2) / 2;
        // Ids 100 to 102 are routed to tab changes in func_146284_a. With tx = cx - 133, the tabs
        // start at cx - 133, cx - 43 and cx + 47.
        tabColorBtn = new GuiButton(100, tx, TAB_Y, TAB_W, 20, I18n.func_135052_a("quadeto.custom.tab.color"));
        tabLookBtn  = new GuiButton(101, tx + TAB_W + TAB_GAP, TAB_Y, TAB_W, 20, I18n.func_135052_a("quadeto.custom.tab.appearance"));
        tabListBtn  = new GuiButton(102, tx + (TAB_W + TAB_GAP) * 2, TAB_Y, TAB_W, 20, I18n.func_135052_a("quadeto.custom.tab.list"));
        this.field_146292_n.add(tabColorBtn);
        this.field_146292_n.add(tabLookBtn);
        this.field_146292_n.add(tabListBtn);

        // Each init adds its widgets to field_146292_n; all three must finish before
        // updateTabVisibility runs, since it touches every tab's widgets.
        initColorTab(cx);
        initLookTab(cx);
        initListTab(cx);

        // Bottom row (visible on every tab) so no overlap — always at the very bottom.
        int bottomY = Math.min(this.field_146295_m - 28, 242);
        // Worked values: height 300 gives min(272, 242) = 242; height 240 gives 212; height 230
        // first gives 202 and this branch then moves it to 204.
        if (this.field_146295_m < 240) bottomY = this.field_146295_m - 26;
        // Ids 2 and 0 map to reset and Done in func_146284_a; the pair spans cx - 154 to cx + 154.
        resetBtn = new GuiButton(2, cx - 154, bottomY, 150, 20, I18n.func_135052_a("quadeto.reset"));
        doneBtn  = new GuiButton(0, cx + 4,   bottomY, 150, 20, I18n.func_135052_a("gui.done"));
        this.field_146292_n.add(resetBtn);
        this.field_146292_n.add(doneBtn);

        // Must run last so only the default tab's widgets are shown on first display.
        updateTabVisibility();
    }

    /**
     * The row stays at 198 unless field_146295_m is below 248, and never goes above 176; e.g. 300
     * gives min(198, 250) = 198, and 200 is raised to 226 and gives 176.
     */
    private int badgeRowY()  { return Math.min(198, Math.max(this.field_146295_m, 226) - 50); }
    private int badgeHexY()  { return badgeRowY() - 19; }
    /**
     * Centres the badge row; with 10 presets the width is 167 and the row starts at cx - 83.
     */
    private int badgeRowX()  {
        int w = ModMenuConfig.PRESET_ACCENTS.length * (BADGE_SW + BADGE_GAP) - BADGE_GAP;
        return this.field_146294_l / 2 - w / 2;
    }

    private void initColorTab(int cx) {
        int n = ModMenuConfig.PRESET_ACCENTS.length;
        // Centres the 218-pixel grid, giving swatchX = cx - 109.
        this.swatchX = cx - (SWATCH_COLS * (SWATCH + SW_GAP) - SW_GAP) / 2;
        this.swatchY = 62;
        for (int i = 0; i < n; i++) {
            // Row-major wrap: preset 9 lands in column 1 of row 1, at swatchX + 28 and y 90.
            int col = i % SWATCH_COLS, row = i / SWATCH_COLS;
            this.swatches.add(new int[]{this.swatchX + col * (SWATCH + SW_GAP),
                    this.swatchY + row * (SWATCH + SW_GAP)});
        }

        // The current accent seeds both the hex field and the three channel sliders so they start
        // in agreement.
        int acc = ModMenuConfig.getAccent();
        // Hex + preview (left column).
        this.hexBox = new GuiTextField(10, this.field_146289_q, cx - 110, 132, 90, 18);
        this.hexBox.func_146203_f(7);
        this.hexBox.func_146180_a(ModMenuConfig.toHex(acc));
        this.hexLabelY = 120;
        this.previewX = cx - 110;
        this.previewY = 154;

        // RGB live sliders (right column, 0-255 each). Width capped so they don't run off the right edge.
        int sliderW = Math.min(140, this.field_146294_l / 2 - 20);
        int sliderX = cx + 8;
        // Channels are split out of the packed accent, e.g. 0x3366CC gives R 51, G 102, B 204;
        // each anonymous subclass routes its changes to onRgbChanged.
        this.sliderR = new RgbSlider(20, sliderX, 126, sliderW, 16, "R", (acc >> 16) & 0xFF) {
            @Override void onValueChanged(int v) { onRgbChanged(); }
        };
        this.sliderG = new RgbSlider(21, sliderX, 146, sliderW, 16, "G", (acc >> 8) & 0xFF) {
            @Override void onValueChanged(int v) { onRgbChanged(); }
        };
        this.sliderB = new RgbSlider(22, sliderX, 166, sliderW, 16, "B", acc & 0xFF) {
            @Override void onValueChanged(int v) { onRgbChanged(); }
        };
        this.field_146292_n.add(sliderR);
        this.field_146292_n.add(sliderG);
        this.field_146292_n.add(sliderB);

        // Cleared here rather than in func_73866_w_, so rebuilding does not duplicate badge
        // corners.
        this.badgeSwatches.clear();
        // Every badge square shares the same y; x steps 17 pixels per preset.
        int brx = badgeRowX(), bry = badgeRowY();
        for (int i = 0; i < n; i++) {
            this.badgeSwatches.add(new int[]{brx + i * (BADGE_SW + BADGE_GAP), bry});
        }
        // Placed 10 pixels past the right end of the badge row, using the same width sum as
        // badgeRowX.
        this.badgeHex = new GuiTextField(11, this.field_146289_q,
                this.field_146294_l / 2 + (ModMenuConfig.PRESET_ACCENTS.length * (BADGE_SW + BADGE_GAP) - BADGE_GAP) / 2 + 10,
                badgeHexY(), 76, 16);
        this.badgeHex.func_146203_f(7);
        this.badgeHex.func_146180_a(ModMenuConfig.toHex(ModMenuConfig.getBadgeColor()));
    }

    /** Live RGB change: update accent immediately and sync the hex field. */
    private void onRgbChanged() {
        // Repacks the three 0-255 values, e.g. 51, 102, 204 gives 0x3366CC; VanillaSlider clamps
        // each to 0-255, so no channel can spill into another.
        int rgb = (sliderR.getValue() << 16) | (sliderG.getValue() << 8) | sliderB.getValue();
        ModMenuConfig.setAccent(rgb);
        // Only the hex text is rewritten here; the sliders already hold the new value.
        if (hexBox != null) hexBox.func_146180_a(ModMenuConfig.toHex(rgb));
    }

    /** Keep RGB sliders in sync when accent changes from elsewhere (reset / hex field / preset). */
    private void syncSlidersFromConfig() {
        // setValue does not call onValueChanged, so syncing the sliders cannot loop back into
        // setAccent.
        int acc = ModMenuConfig.getAccent();
        if (sliderR != null) sliderR.setValue((acc >> 16) & 0xFF);
        if (sliderG != null) sliderG.setValue((acc >> 8) & 0xFF);
        if (sliderB != null) sliderB.setValue(acc & 0xFF);
    }

    private void initLookTab(int cx) {
        // Five full-width rows stacked every 24 pixels, at y 62, 86, 110, 134 and 158.
        int bw = 220, bx = cx - bw / 2, y = 62, s = 24;
        bgStyleButton   = new GuiButton(30, bx, y, bw, 20, "");            y += s;
        // Each anonymous slider writes its percentage to the config on every value change during a
        // drag.
        opacitySlider   = new VanillaSlider(31, bx, y, bw, 20, I18n.func_135052_a("quadeto.custom.opacity"),
                ModMenuConfig.getOpacityPercent()) {
            @Override void onValueChanged(int v) { ModMenuConfig.setOpacityPercent(v); }
        };                                                                  y += s;
        dimSlider       = new VanillaSlider(32, bx, y, bw, 20, I18n.func_135052_a("quadeto.custom.dim"),
                ModMenuConfig.getDimPercent()) {
            @Override void onValueChanged(int v) { ModMenuConfig.setDimPercent(v); }
        };                                                                  y += s;
        rowHeightButton = new GuiButton(40, bx, y, bw, 20, "");            y += s;
        iconSizeButton  = new GuiButton(41, bx, y, bw, 20, "");

        this.field_146292_n.add(bgStyleButton);   this.field_146292_n.add(opacitySlider);
        this.field_146292_n.add(dimSlider);       this.field_146292_n.add(rowHeightButton);
        this.field_146292_n.add(iconSizeButton);
        // Fills the empty labels given at construction.
        refreshLookTexts();
    }

    private void refreshLookTexts() {
        // Null checks let this run before initLookTab has built every widget.
        if (bgStyleButton != null)
            bgStyleButton.field_146126_j = I18n.func_135052_a("quadeto.custom.bg") + ": " + I18n.func_135052_a(bgStyleKey(ModMenuConfig.getBgStyle()));
        if (rowHeightButton != null)
            rowHeightButton.field_146126_j = I18n.func_135052_a("quadeto.custom.row") + ": "
                    + I18n.func_135052_a("quadeto.custom.row." + ModMenuConfig.getRowHeight().name().toLowerCase(Locale.ROOT));
        if (iconSizeButton != null) {
            ModMenuConfig.IconSize i = ModMenuConfig.getIconSize();
            iconSizeButton.field_146126_j = I18n.func_135052_a("quadeto.custom.icon") + ": "
                    + (i == ModMenuConfig.IconSize.OFF ? I18n.func_135052_a("quadeto.custom.icon.off") : i.px + " px");
        }
        // Sliders are resynced too, because reset changes these percentages behind them.
        if (opacitySlider != null) opacitySlider.syncFromConfig(ModMenuConfig.getOpacityPercent());
        if (dimSlider != null)     dimSlider.syncFromConfig(ModMenuConfig.getDimPercent());
    }

    private static String bgStyleKey(ModMenuConfig.BgStyle s) {
        switch (s) {
            case GRADIENT: return "quadeto.custom.bg.gradient";
            case SOLID:    return "quadeto.custom.bg.solid";
            case DIM:      return "quadeto.custom.bg.dim";
            // The default branch covers every constant not named above.
            default:       return "quadeto.custom.bg.panorama";
        }
    }

    private void initListTab(int cx) {
        // "List" tab: left column = booleans, right column = cycles.
        int half = 150, gap = 8, bx = cx - half - gap / 2, bx2 = cx + gap / 2, y = 64, s = 24;

        // Three paired rows at y 64, 88 and 112, with ids 42 to 48 handled in func_146284_a.
        animationsButton  = new GuiButton(42, bx,  y, half, 20, ""); badgeButton    = new GuiButton(43, bx2, y, half, 20, "");       y += s;
        versionButton     = new GuiButton(45, bx,  y, half, 20, ""); authorsButton  = new GuiButton(46, bx2, y, half, 20, "");       y += s;
        countButton       = new GuiButton(47, bx,  y, half, 20, ""); sortButton     = new GuiButton(48, bx2, y, half, 20, "");       y += s;
        // The crystal button sits alone on the fourth row at y 136 and spans both columns, 308
        // pixels.
        crystalButton     = new GuiButton(44, bx,  y, half * 2 + gap, 20, "");

        this.field_146292_n.add(animationsButton); this.field_146292_n.add(badgeButton);
        this.field_146292_n.add(versionButton);    this.field_146292_n.add(authorsButton);
        this.field_146292_n.add(countButton);      this.field_146292_n.add(sortButton);
        this.field_146292_n.add(crystalButton);
        refreshListTexts();
    }

    private void refreshListTexts() {
        if (animationsButton != null)
            animationsButton.field_146126_j = I18n.func_135052_a("quadeto.custom.anim") + ": "
                    + I18n.func_135052_a(ModMenuConfig.isAnimations() ? "options.on" : "options.off");
        if (badgeButton != null)
            badgeButton.field_146126_j = I18n.func_135052_a("quadeto.custom.badge") + ": "
                    + I18n.func_135052_a(ModMenuConfig.isShowBadge() ? "options.on" : "options.off");
        if (crystalButton != null)
            crystalButton.field_146126_j = I18n.func_135052_a("quadeto.custom.crystal") + ": "
                    + I18n.func_135052_a("quadeto.custom.crystal." + ModMenuConfig.getCrystalStyle().name().toLowerCase(Locale.ROOT));
        if (versionButton != null)
            versionButton.field_146126_j = I18n.func_135052_a("quadeto.custom.version") + ": "
                    + I18n.func_135052_a(ModMenuConfig.isShowVersion() ? "options.on" : "options.off");
        if (authorsButton != null)
            authorsButton.field_146126_j = I18n.func_135052_a("quadeto.custom.authors") + ": "
                    + I18n.func_135052_a(ModMenuConfig.isShowAuthors() ? "options.on" : "options.off");
        if (countButton != null)
            countButton.field_146126_j = I18n.func_135052_a("quadeto.custom.count") + ": "
                    + I18n.func_135052_a(ModMenuConfig.isShowCount() ? "options.on" : "options.off");
        if (sortButton != null)
            sortButton.field_146126_j = I18n.func_135052_a("quadeto.custom.default_sort") + ": "
                    + I18n.func_135052_a(sortKey(ModMenuConfig.getSortMode()));
    }

    private static String sortKey(ModMenuConfig.SortMode m) {
        switch (m) {
            case ZA:    return "quadeto.sort.za";
            case MODID: return "quadeto.sort.modid";
            // The default branch covers every constant not named above.
            default:    return "quadeto.sort.az";
        }
    }

    /** Show only the active tab's widgets. */
    private void updateTabVisibility() {
        // The current tab's button gets field_146124_l = false and the other two true.
        tabColorBtn.field_146124_l = tab != Tab.COLOR;
        tabLookBtn.field_146124_l  = tab != Tab.LOOK;
        tabListBtn.field_146124_l  = tab != Tab.LIST;

        boolean color = tab == Tab.COLOR;
        // Text fields are toggled through their own method, while buttons and sliders go through
        // setVisible.
        if (hexBox != null) hexBox.func_146189_e(color);
        if (badgeHex != null) badgeHex.func_146189_e(color);
        setVisible(sliderR, color); setVisible(sliderG, color); setVisible(sliderB, color);

        boolean look = tab == Tab.LOOK;
        setVisible(bgStyleButton, look); setVisible(opacitySlider, look);
        setVisible(dimSlider, look);     setVisible(rowHeightButton, look);
        setVisible(iconSizeButton, look);

        boolean list = tab == Tab.LIST;
        setVisible(animationsButton, list); setVisible(badgeButton, list);
        setVisible(versionButton, list);    setVisible(authorsButton, list);
        setVisible(countButton, list);      setVisible(sortButton, list);
        setVisible(crystalButton, list);
    }

    /**
     * field_146125_m is the flag VanillaSlider's draw and press methods test, and the slider drag
     * lookup checks it too.
     */
    private static void setVisible(GuiButton b, boolean v) { if (b != null) b.field_146125_m = v; }

    /** Cycle to the next enum constant (order = declaration order). */
    private static <E extends Enum<E>> E next(Class<E> cls, E cur) {
        E[] v = cls.getEnumConstants();
        // Wraps past the last constant: with three constants and ordinal 2, (2 + 1) % 3 = 0
        // returns the first.
        return v[(cur.ordinal() + 1) % v.length];
    }

    @Override
    protected void func_146284_a(GuiButton button) throws IOException {
        // Every handled case returns, so only unknown ids reach the superclass.
        switch (button.field_146127_k) {
            case 100: tab = Tab.COLOR;      updateTabVisibility(); return;
            case 101: tab = Tab.LOOK;       updateTabVisibility(); return;
            case 102: tab = Tab.LIST;       updateTabVisibility(); return;
            case 30: ModMenuConfig.cycleBgStyle(); refreshLookTexts(); return;
            case 40: ModMenuConfig.setRowHeight(next(ModMenuConfig.RowHeight.class, ModMenuConfig.getRowHeight())); refreshLookTexts(); return;
            case 41: ModMenuConfig.setIconSize(next(ModMenuConfig.IconSize.class, ModMenuConfig.getIconSize())); refreshLookTexts(); return;
            case 42: ModMenuConfig.setAnimations(!ModMenuConfig.isAnimations()); refreshListTexts(); return;
            case 43: ModMenuConfig.setShowBadge(!ModMenuConfig.isShowBadge()); refreshListTexts(); return;
            case 45: ModMenuConfig.setShowVersion(!ModMenuConfig.isShowVersion()); refreshListTexts(); return;
            case 46: ModMenuConfig.setShowAuthors(!ModMenuConfig.isShowAuthors()); refreshListTexts(); return;
            case 47: ModMenuConfig.setShowCount(!ModMenuConfig.isShowCount()); refreshListTexts(); return;
            case 48: ModMenuConfig.setSortMode(next(ModMenuConfig.SortMode.class, ModMenuConfig.getSortMode())); refreshListTexts(); return;
            // CrystalBadge.reset is called after every crystal style or badge colour change, here
            // and in the swatch and hex paths.
            case 44: ModMenuConfig.setCrystalStyle(next(ModMenuConfig.CrystalStyle.class, ModMenuConfig.getCrystalStyle()));
                     CrystalBadge.reset(); refreshListTexts(); return;
            // After ModMenuConfig.reset, every widget that shows config state is rewritten: both
            // hex fields, the RGB sliders and all button labels.
            case 2:  ModMenuConfig.reset();
                     CrystalBadge.reset();
                     if (hexBox != null) hexBox.func_146180_a(ModMenuConfig.toHex(ModMenuConfig.getAccent()));
                     if (badgeHex != null) badgeHex.func_146180_a(ModMenuConfig.toHex(ModMenuConfig.getBadgeColor()));
                     syncSlidersFromConfig();
                     refreshLookTexts(); refreshListTexts(); return;
            // Config is flushed before leaving; func_146281_b also calls flush.
            case 0:  ModMenuConfig.flush(); this.field_146297_k.func_147108_a(parent != null ? parent : new PrettyModListGui(null)); return;
            default: super.func_146284_a(button);
        }
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        // Background layers are painted first so every later element draws over them.
        this.func_73733_a(0, 0, this.field_146294_l, this.field_146295_m, 0xFF1B2033, 0xFF0E1018);
        func_73734_a(0, 0, this.field_146294_l, this.field_146295_m, 0xB0101018);

        int cx = this.field_146294_l / 2;
        this.func_73732_a(this.field_146289_q, I18n.func_135052_a("quadeto.customize.title"), cx, 14, 0xFFFFFFFF);

        // Shared "Badge" swatch row (visible on every tab) with a white ring on the active one.
        int badgeColor = ModMenuConfig.getBadgeColor();
        // The badge label sits 178 pixels left of centre, 13 pixels above the badge row.
        func_73731_b(this.field_146289_q, I18n.func_135052_a("quadeto.custom.badge_color"), cx - 178, badgeRowY() - 13, 0xFFA6A6BE);
        for (int i = 0; i < badgeSwatches.size(); i++) {
            int[] b = badgeSwatches.get(i);
            int c = ModMenuConfig.PRESET_ACCENTS[i];
            int x0 = b[0], y0 = b[1], x1 = b[0] + BADGE_SW, y1 = b[1] + BADGE_SW;
            func_73734_a(x0, y0, x1, y1, 0xFF000000 | c);
            // Only an exact match gets the 2-pixel white ring outside the square; others get a
            // 1-pixel border drawn inside it, and a custom hex colour rings none.
            if (c == badgeColor) {
                func_73734_a(x0 - 2, y0 - 2, x1 + 2, y0, 0xFFFFFFFF);
                func_73734_a(x0 - 2, y1, x1 + 2, y1 + 2, 0xFFFFFFFF);
                func_73734_a(x0 - 2, y0, x0, y1, 0xFFFFFFFF);
                func_73734_a(x1, y0, x1 + 2, y1, 0xFFFFFFFF);
            } else {
                func_73734_a(x0, y0, x1, y0 + 1, 0xFF3E3E52);
                func_73734_a(x0, y1 - 1, x1, y1, 0xFF3E3E52);
                func_73734_a(x0, y0, x0 + 1, y1, 0xFF3E3E52);
                func_73734_a(x1 - 1, y0, x1, y1, 0xFF3E3E52);
            }
        }

        // The swatch grid and preview box are drawn only on the Color tab; the badge row above is
        // drawn on every tab.
        if (tab == Tab.COLOR) {
            drawColorTab(cx);
        }

        // Drive the dragged slider externally so it keeps tracking even when the cursor
        // leaves its bounds. Release ends the drag.
        if (activeSlider != null) {
            // dragTo does nothing unless the slider is dragging.
            if (Mouse.isButtonDown(0)) activeSlider.dragTo(mouseX);
            else { activeSlider.endDrag(); activeSlider = null; }
        }

        // Buttons are drawn after the background and swatches; the two text fields follow, only on
        // the Color tab.
        super.func_73863_a(mouseX, mouseY, partialTicks);
        if (tab == Tab.COLOR && hexBox != null) hexBox.func_146194_f();
        if (tab == Tab.COLOR && badgeHex != null) badgeHex.func_146194_f();
    }

    private void drawColorTab(int cx) {
        int accent = ModMenuConfig.getAccent();

        // Swatches + selected ring.
        for (int i = 0; i < swatches.size(); i++) {
            int[] s = swatches.get(i);
            int c = ModMenuConfig.PRESET_ACCENTS[i];
            // Exact equality, so a colour typed or dragged to a non-preset value leaves every
            // swatch unringed.
            boolean selected = c == accent;
            int x0 = s[0], y0 = s[1], x1 = s[0] + SWATCH, y1 = s[1] + SWATCH;
            func_73734_a(x0, y0, x1, y1, 0xFF000000 | c);
            if (selected) {
                func_73734_a(x0 - 2, y0 - 2, x1 + 2, y0, 0xFFFFFFFF);
                func_73734_a(x0 - 2, y1, x1 + 2, y1 + 2, 0xFFFFFFFF);
                func_73734_a(x0 - 2, y0, x0, y1, 0xFFFFFFFF);
                func_73734_a(x1, y0, x1 + 2, y1, 0xFFFFFFFF);
            } else {
                func_73734_a(x0, y0, x1, y0 + 1, 0xFF3E3E52);
                func_73734_a(x0, y1 - 1, x1, y1, 0xFF3E3E52);
                func_73734_a(x0, y0, x0 + 1, y1, 0xFF3E3E52);
                func_73734_a(x1 - 1, y0, x1, y1, 0xFF3E3E52);
            }
        }

        // Custom block.
        func_73731_b(this.field_146289_q, I18n.func_135052_a("quadeto.hex"), previewX, hexLabelY, 0xFFA6A6BE);
        // A 90 by 28 box with a 1-pixel frame outside it, directly under the hex field.
        int px0 = previewX, py0 = previewY, px1 = previewX + 90, py1 = previewY + 28;
        func_73734_a(px0, py0, px1, py1, 0xFF000000 | accent);
        func_73734_a(px0 - 1, py0 - 1, px1 + 1, py0, 0xFF4A4A62);
        func_73734_a(px0 - 1, py1, px1 + 1, py1 + 1, 0xFF4A4A62);
        func_73734_a(px0 - 1, py0, px0, py1, 0xFF4A4A62);
        func_73734_a(px1, py0, px1 + 1, py1, 0xFF4A4A62);
        // Picks black or white text for contrast against the accent fill.
        int labelColor = isBright(accent) ? 0xFF000000 : 0xFFFFFFFF;
        this.func_73732_a(this.field_146289_q, ModMenuConfig.toHex(accent), (px0 + px1) / 2, py0 + 10, labelColor);

    }

    private static boolean isBright(int rgb) {
        int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
        // Weighted brightness over 140: white gives 255, bright; pure blue 0x0000FF gives 255 *
        // 114 / 1000 = 29, not bright, so its label is white.
        return (r * 299 + g * 587 + b * 114) / 1000 > 140;
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The superclass handles the press first; the loop below then picks the slider to track.
        super.func_73864_a(mouseX, mouseY, mouseButton);

        // Start dragging the slider the cursor is on (Color tab + Look tab both have one).
        if (mouseButton == 0) {
            // Only the first visible slider under the cursor becomes active; hidden tabs' sliders
            // are skipped by the field_146125_m test.
            for (VanillaSlider s : allSliders()) {
                if (s.field_146125_m && s.isHovered(mouseX, mouseY)) {
                    activeSlider = s;
                    s.beginDrag(mouseX);
                    break;
                }
            }
        }

        if (tab == Tab.COLOR && hexBox != null) hexBox.func_146192_a(mouseX, mouseY, mouseButton);
        if (tab == Tab.COLOR && badgeHex != null) badgeHex.func_146192_a(mouseX, mouseY, mouseButton);
        // Swatch clicks need the left button and the Color tab, so the badge row drawn on other
        // tabs does not react there.
        if (tab != Tab.COLOR || mouseButton != 0) return;

        for (int i = 0; i < swatches.size(); i++) {
            int[] s = swatches.get(i);
            // Half-open bounds: a swatch at x 100 accepts 100 to 121.
            if (mouseX >= s[0] && mouseX < s[0] + SWATCH && mouseY >= s[1] && mouseY < s[1] + SWATCH) {
                // The accent swatch loop returns first, so a click on it never reaches the badge
                // loop.
                ModMenuConfig.setAccent(ModMenuConfig.PRESET_ACCENTS[i]);
                if (hexBox != null) hexBox.func_146180_a(ModMenuConfig.toHex(ModMenuConfig.getAccent()));
                syncSlidersFromConfig();
                return;
            }
        }
        for (int i = 0; i < badgeSwatches.size(); i++) {
            int[] b = badgeSwatches.get(i);
            if (mouseX >= b[0] && mouseX < b[0] + BADGE_SW && mouseY >= b[1] && mouseY < b[1] + BADGE_SW) {
                ModMenuConfig.setBadgeColor(ModMenuConfig.PRESET_ACCENTS[i]);
                if (badgeHex != null) badgeHex.func_146180_a(ModMenuConfig.toHex(ModMenuConfig.getBadgeColor()));
                CrystalBadge.reset();
                return;
            }
        }
    }

    @Override
    protected void func_146273_a(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
        // One of two paths that move the active slider; the draw loop is the other, and both stop
        // once dragging ends.
        if (activeSlider != null && clickedMouseButton == 0) activeSlider.dragTo(mouseX);
    }

    @Override
    protected void func_146286_b(int mouseX, int mouseY, int state) {
        // The release position is applied once more before the drag ends, so the final value
        // matches where the button came up.
        super.func_146286_b(mouseX, mouseY, state);
        if (activeSlider != null) {
            activeSlider.dragTo(mouseX);
            activeSlider.endDrag();
            activeSlider = null;
        }
    }

    /**
     * Collects by type, so the RgbSliders are included; the array is rebuilt on each call.
     */
    private VanillaSlider[] allSliders() {
        List<VanillaSlider> l = new ArrayList<>();
        for (Object o : field_146292_n) if (o instanceof VanillaSlider) l.add((VanillaSlider) o);
        return l.toArray(new VanillaSlider[0]);
    }

    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        // A key is consumed only if the field accepts it; the badge field is tried first.
        if (tab == Tab.COLOR && badgeHex != null && badgeHex.func_146201_a(typedChar, keyCode)) {
            // Parsing falls back to -1, so incomplete or invalid text leaves the stored colour
            // unchanged until the text is valid.
            int v = ModMenuConfig.parseHex(badgeHex.func_146179_b(), -1);
            if (v >= 0) { ModMenuConfig.setBadgeColor(v); CrystalBadge.reset(); }
            return;
        }
        if (tab == Tab.COLOR && hexBox != null && hexBox.func_146201_a(typedChar, keyCode)) {
            int v = ModMenuConfig.parseHex(hexBox.func_146179_b(), -1);
            // Valid hex also moves the RGB sliders; setValue does not fire onValueChanged, so this
            // cannot rewrite the field being typed in.
            if (v >= 0) { ModMenuConfig.setAccent(v); syncSlidersFromConfig(); }
            return;
        }
        // Keys that no visible field accepts reach the superclass.
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    public void func_73876_c() {
        super.func_73876_c();
        // Both hex fields are updated each tick, only while the Color tab is shown.
        if (tab == Tab.COLOR && hexBox != null) hexBox.func_146178_a();
        if (tab == Tab.COLOR && badgeHex != null) badgeHex.func_146178_a();
    }

    /**
     * Closing the screen any way, not only via Done, flushes the config.
     */
    @Override public void func_146281_b() { ModMenuConfig.flush(); }
    @Override public boolean func_73868_f() { return false; }

    // ---------------------------------------------------------------- sliders

    /** Vanilla-style slider: styled like the real options sliders (slider_off + handle). */
    static class VanillaSlider extends GuiButton {
        protected final String label;
        private final int max;
        /**
         * Always kept within 0..max by setValue and applyFromMouse.
         */
        protected int value;
        /**
         * Set by a press inside the slider or beginDrag, and cleared by endDrag or the release
         * override.
         */
        private boolean dragging;

        /** 0-100 scale (percentages). */
        VanillaSlider(int id, int x, int y, int w, int h, String label, int pct) {
            // Percentage constructor: max is fixed at 100.
            this(id, x, y, w, h, label, 100, pct);
        }

        VanillaSlider(int id, int x, int y, int w, int h, String label, int max, int initial) {
            super(id, x, y, w, h, "");
            this.label = label;
            this.max = max;
            // The initial value is clamped, so an out-of-range config value still draws a valid
            // handle.
            this.value = Math.max(0, Math.min(max, initial));
            updateText();
        }

        /**
         * Hook called only from applyFromMouse and only when the value actually changes; setValue
         * never calls it.
         */
        void onValueChanged(int v) {}
        /** Text shown after the label; override for non-% scales. */
        String valueText() { return value + "%"; }

        void updateText() { this.field_146126_j = label + ": " + valueText(); }

        int getValue() { return value; }

        /**
         * Clamps and relabels without calling onValueChanged, so programmatic syncs do not write
         * back to the config.
         */
        void setValue(int v) { this.value = Math.max(0, Math.min(max, v)); updateText(); }
        void syncFromConfig(int pct) { setValue(pct); }

        @Override
        public void func_191745_a(Minecraft mc, int mouseX, int mouseY, float partialTicks) {
            // Hidden sliders draw nothing.
            if (!this.field_146125_m) return;
            mc.func_110434_K().func_110577_a(WIDGETS);
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            // Track: slider_off — left (0..100) + right (100..200) halves.
            int half = this.field_146120_f / 2;
            // Copies the track's two ends: with width 220, half is 110, so the left half samples u
            // 0..110 and the right u 90..200.
            this.func_73729_b(this.field_146128_h, this.field_146129_i, 0, 46, half, this.field_146121_g);
            this.func_73729_b(this.field_146128_h + half, this.field_146129_i, 200 - half, 46, half, this.field_146121_g);
            // Vanilla handle: slider_handle (8x20) at a position proportional to value/max.
            int hx = this.field_146128_h + (int) Math.round((this.field_146120_f - 8) * ((double) value / max));
            this.func_73729_b(hx, this.field_146129_i, 0, 66, 8, this.field_146121_g);
            // Label drawn on top.
            String s = this.field_146126_j;
            // The label is centred horizontally and vertically over the track.
            mc.field_71466_p.func_175063_a(s, this.field_146128_h + (this.field_146120_f - mc.field_71466_p.func_78256_a(s)) / 2,
                    this.field_146129_i + (this.field_146121_g - 8) / 2, 0xFFFFFFFF);
        }

        @Override
        public boolean func_146116_c(Minecraft mc, int mouseX, int mouseY) {
            // A slider must be both enabled and visible to start dragging from a press.
            if (!this.field_146124_l || !this.field_146125_m) return false;
            if (mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                    && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g) {
                dragging = true;
                applyFromMouse(mouseX);
                return true;
            }
            return false;
        }

        @Override
        protected void func_146119_b(Minecraft mc, int mouseX, int mouseY) {
            // Moves the value only while a drag from a press is active.
            if (dragging) applyFromMouse(mouseX);
        }

        @Override
        public void func_146118_a(int mouseX, int mouseY) { dragging = false; }

        boolean isHovered(int mouseX, int mouseY) {
            return mouseX >= this.field_146128_h && mouseY >= this.field_146129_i
                    && mouseX < this.field_146128_h + this.field_146120_f && mouseY < this.field_146129_i + this.field_146121_g;
        }

        void beginDrag(int mouseX) { dragging = true; applyFromMouse(mouseX); }
        void dragTo(int mouseX) { if (dragging) applyFromMouse(mouseX); }
        void endDrag() { dragging = false; }

        private void applyFromMouse(int mouseX) {
            // The 4-pixel inset on each side is half the 8-pixel handle, so the handle's centre
            // follows the cursor.
            int left = this.field_146128_h + 4, w = this.field_146120_f - 8;
            // Worked: x 0, width 140, max 255 gives left 4 and w 132; mouseX 70 gives round(66 *
            // 255 / 132) = 128, and a cursor left of 4 yields a negative value that the next line
            // clamps to 0.
            int v = w <= 0 ? 0 : (int) Math.round((double) (mouseX - left) * max / w);
            v = Math.max(0, Math.min(max, v));
            // The callback fires only on a real change, while the text is refreshed every time.
            if (v != value) { value = v; onValueChanged(v); }
            updateText();
        }
    }

    /** Slider for a 0-255 RGB channel, value shown as-is beside its label. */
    static class RgbSlider extends VanillaSlider {
        /**
         * Passes 255 as max, so RGB channels use the full byte range.
         */
        RgbSlider(int id, int x, int y, int w, int h, String label, int v255) { super(id, x, y, w, h, label, 255, v255); }
        /**
         * Shows the raw channel number instead of a percentage.
         */
        @Override String valueText() { return String.valueOf(value); }
    }
}
