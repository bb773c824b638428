package com.quadeto.client.gui;

import com.quadeto.client.ModKeyBindings;
import com.quadeto.client.ModMenuConfig;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.CubeMap;
import net.minecraft.client.renderer.PanoramaRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.util.Util;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * The self-built mod menu.
 *
 * <p>Closing returns to the parent screen, unless the parent is another
 * mod list (this screen or a vanilla/Forge mod list); then no screen is
 * set.</p>
 *
 * <p>In a world the screen is dimmed with an alpha-black fill; on the main
 * menu it either draws the vanilla panorama with the same dim layer or a
 * dark gradient. The left list pane takes ~38% of the width so the details
 * panel is wider; the description starts at y = 118 inside the panel.</p>
 */
public class PrettyModListScreen extends Screen {

    // Normal (non-transparent) background colors.
    private static final int BG_TOP = 0xFF14141D;
    private static final int BG_BOTTOM = 0xFF1E1E2B;
    private static final int PANEL_BORDER = 0xFF33333F;
    private static final int TEXT_MAIN = 0xFFFFFFFF;
    private static final int TEXT_DIM = 0xFFA6A6BE;   // gray-blue (secondary text)
    private static final int TEXT_FAINT = 0xFF6E6E84; // faintest: hints, mod id, license line

    private final Screen parent;

    private ModListWidget modList;
    private EditBox searchBox;
    private Button sortButton;
    private Button customizeButton;
    private Button exitButton; // X close button at the top
    private Button configButton;
    private Button websiteButton;
    private Button issuesButton;
    private Button doneButton;

    private IModInfoHolder selected;
    private String pendingSelectModId; // used to reselect after a resize
    private String pendingSearch = "";

    // Detail pane vertical scrolling (mouse wheel over the description).
    private List<FormattedCharSequence> wrappedDescription = List.of();
    private int detailsScroll;
    private int detailsContentHeight; // total text height (also used to compute the scrollbar)

    // All "x" edges are screen-relative (width is known via this.width). 
    private int detailsX, detailsY, detailsW, detailsH;

    // Description wrap rectangle (relative to detailsY, so it moves with a resize).
    private int descX, descY, descW, descH;

    // Vanilla title-screen panorama, drawn behind the menu when transparency is on.
    private static final CubeMap MENU_PANORAMA = new CubeMap(Identifier.withDefaultNamespace("textures/gui/title/background/panorama"));
    private final PanoramaRenderer menuPanorama = new PanoramaRenderer(MENU_PANORAMA);

    public PrettyModListScreen(Screen parent) {
        super(Component.translatable("quadeto.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int pad = 10;
        int topY = 40;

        // Left list pane: ~38 percent of the width, min 180 px --
        // so the details panel gets more room.
        int listW = Math.max(180, (int) (this.width * 0.38));
        int listX = pad;

        // Right details panel: starts to the right of the list, to the right
        // edge (minus pad).
        detailsX = listX + listW + pad;
        detailsW = this.width - detailsX - pad;
        detailsY = topY;
        // 34 px at the bottom is kept for the button row (btnY = height - 26, 20 high).
        detailsH = this.height - topY - 34;

        // Top bar: search box + sort button.
        int boxH = 20;
        // Leaves room for the 88 px sort button plus a 6 px gap to its right.
        searchBox = new EditBox(this.font, listX, 12, listW - 88 - 6, boxH,
                Component.translatable("quadeto.search"));
        searchBox.setMaxLength(64);
        searchBox.setHint(Component.translatable("quadeto.search.hint"));
        // The text is restored before the responder is attached, so the restore does not call back
        // into the list from before a resize; the new list gets the filter below.
        searchBox.setValue(pendingSearch);
        searchBox.setResponder(text -> {
            pendingSearch = text;
            if (modList != null) modList.setFilter(text);
        });
        addRenderableWidget(searchBox);

        sortButton = Button.builder(Component.translatable("quadeto.sort.az"), b -> cycleSort())
                .bounds(listX + listW - 88, 12, 88, boxH).build();
        addRenderableWidget(sortButton);

        // Customize button in the top right.
        customizeButton = Button.builder(Component.translatable("quadeto.customize"), b -> openCustomize())
                .bounds(this.width - pad - 110, 12, 110, boxH).build();
        addRenderableWidget(customizeButton);

        // X (close) button directly next to customize -- makes it obvious you can close the menu.
        exitButton = Button.builder(Component.literal("X"), b -> closeMenu())
                .bounds(this.width - pad - 110 - 28, 12, 22, boxH).build();
        addRenderableWidget(exitButton);

        // Mod list.
        modList = new ModListWidget(this.minecraft, listW, detailsH, detailsY, 38, this);
        // A new list is built on every init, so the remembered search and selection are applied
        // again here.
        modList.setFilter(pendingSearch);
        // Added as a widget only, not a renderable: it takes input but is drawn by hand in
        // render(), after the details panel background.
        addWidget(modList);
        if (pendingSelectModId != null) modList.selectMod(pendingSelectModId);

        updateSortButton();

        // Bottom buttons (below the description, at the bottom of the details panel).
        int btnY = this.height - 26;
        int btnW = 110;
        int smallW = 80;
        configButton = Button.builder(Component.translatable("quadeto.configure"), b -> openConfig())
                .bounds(detailsX, btnY, btnW, boxH).build();
        websiteButton = Button.builder(Component.translatable("quadeto.website"), b -> openHomepage())
                .bounds(detailsX + btnW + 6, btnY, smallW, boxH).build();
        issuesButton = Button.builder(Component.translatable("quadeto.issues"), b -> openIssues())
                .bounds(detailsX + btnW + 6 + smallW + 6, btnY, smallW, boxH).build();
        doneButton = Button.builder(Component.translatable("gui.done"), b -> closeMenu())
                .bounds(this.width - pad - 90, btnY, 90, boxH).build();

        addRenderableWidget(configButton);
        addRenderableWidget(websiteButton);
        addRenderableWidget(issuesButton);
        addRenderableWidget(doneButton);

        // Description wrap area inside the details panel:
        // starts ~118 px under the top (icon + name + mod id),
        // ends above the row of bottom buttons.
        descX = detailsX + 14;
        descW = detailsW - 28;
        descY = detailsY + 118;
        // At least 40 px high even if the window is short; the area may then overlap the bottom
        // buttons. E.g. height 240: btnY 214, descY 158, 214 - 34 - 158 = 22, so 40 is used.
        descH = Math.max(40, btnY - 34 - descY);

        rewrapDescription();
        refreshButtons();
        // Put focus in the search box so typing filters right away.
        setFocused(searchBox);
    }

    /** Callback for the list when the selection changes. */
    public void onModSelected(IModInfo info) {
        selected = info == null ? null : new IModInfoHolder(info);
        // Starts a new selection at the top; the old offset could also be past the new text's end.
        detailsScroll = 0;
        // Before init the width is 0 and the wrap rectangle is unset. The wrap and button refresh
        // then wait for the end of init, which runs both.
        if (this.width > 0) {
            rewrapDescription();
            refreshButtons();
        }
    }

    private IModInfo sel() {
        return selected == null ? null : selected.info;
    }

    /** Cycles the sort mode: A-Z -> Z-A -> Mod ID -> A-Z. */
    private void cycleSort() {
        if (modList == null) return;
        // Switch expressions over the enum must be exhaustive, so a new SortMode will not compile
        // until this switch and updateSortButton handle it.
        ModListWidget.SortMode next = switch (modList.getSortMode()) {
            case AZ -> ModListWidget.SortMode.ZA;
            case ZA -> ModListWidget.SortMode.MODID;
            case MODID -> ModListWidget.SortMode.AZ;
        };
        modList.setSortMode(next);
        updateSortButton();
    }

    private void updateSortButton() {
        if (sortButton == null || modList == null) return;
        MutableComponent label = switch (modList.getSortMode()) {
            case AZ -> Component.translatable("quadeto.sort.az");
            case ZA -> Component.translatable("quadeto.sort.za");
            case MODID -> Component.translatable("quadeto.sort.modid");
        };
        sortButton.setMessage(label);
    }

    private void refreshButtons() {
        // The buttons do not exist until init builds them. A selection made before that only
        // updates the field.
        if (configButton == null) return;
        boolean has = sel() != null;
        configButton.active = has && ModListWidget.hasConfig(sel());
        websiteButton.active = has && ModInfoHelper.getHomepage(sel()).isPresent();
        issuesButton.active = has && ModInfoHelper.getIssueTracker(sel()).isPresent();
    }

    /** Opens the mod's config screen -- also usable straight from the list. */
    public void openConfigFor(IModInfo info) {
        if (info == null || minecraft == null) return;
        try {
            Optional<BiFunction<Minecraft, Screen, Screen>> factory =
                    ConfigScreenHandler.getScreenFactoryFor(info);
            factory.ifPresent(f -> {
                // This screen is passed as the parent, so leaving the config screen comes back
                // here.
                Screen config = f.apply(minecraft, this); // config returns to this menu
                if (config != null) minecraft.setScreen(config);
            });
        } catch (Exception ignored) {
            // No error dialog -- just do nothing.
        }
    }

    private void openConfig() {
        openConfigFor(sel());
    }

    private void openCustomize() {
        if (minecraft != null) minecraft.setScreen(new CustomizeScreen(this));
    }

    private void openHomepage() {
        if (sel() == null) return;
        ModInfoHelper.getHomepage(sel()).ifPresent(this::openUri);
    }

    private void openIssues() {
        if (sel() == null) return;
        ModInfoHelper.getIssueTracker(sel()).ifPresent(this::openUri);
    }

    private void openUri(URI uri) {
        try {
            Util.getPlatform().openUri(uri);
        } catch (Exception ignored) {
        }
    }

    private void rewrapDescription() {
        // descW is zero or negative on very narrow windows (detailsW under 28); then nothing is
        // wrapped and no scrollbar is shown.
        if (sel() == null || descW <= 0) {
            wrappedDescription = List.of();
            detailsContentHeight = 0;
            return;
        }
        String body = ModInfoHelper.getDescription(sel());
        // A null or blank description falls back to the translated placeholder, so the panel never
        // shows an empty body.
        if (body == null || body.isBlank()) {
            body = Component.translatable("quadeto.no_description").getString();
        }
        wrappedDescription = new ArrayList<>(font.split(FormattedText.of(body), descW));
        // The 11 px step must match the render loop and the wheel step, or scrolling and the
        // scrollbar drift from the text.
        detailsContentHeight = wrappedDescription.size() * 11; // 11 px line height
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        // The background is drawn in render(); the vanilla background is skipped.
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        if (minecraft != null && minecraft.level != null) {
            // In a world: only a light black dim layer, so the text stays readable.
            g.fill(0, 0, this.width, this.height, 0x66000000);
        } else if (ModMenuConfig.isTransparent()) {
            // Main menu: draw the vanilla panorama background.
            menuPanorama.render(g, this.width, this.height, true);
            // Dim layer so the text stands out against the bright panorama.
            g.fill(0, 0, this.width, this.height, 0x66000000);
        } else {
            // No transparency: fall back to the dark gradient.
            g.fillGradient(0, 0, this.width, this.height, BG_TOP, BG_BOTTOM);
        }

        // Mod count (shown / total), right-aligned 8 px left of the X button.
        if (modList != null) {
            String count = Component.translatable("quadeto.count", modList.getShownCount(), modList.getTotalCount()).getString();
            int cx = this.width - 10 - 110 - 28 - 8;
            g.drawString(this.font, count, cx - this.font.width(count), 17, TEXT_DIM, false);
        }

        // Background panel behind the details text (mod-colorable).
        g.fill(detailsX, detailsY, detailsX + detailsW, detailsY + detailsH, ModMenuConfig.panel(0x20202C));
        g.fill(detailsX, detailsY, detailsX + detailsW, detailsY + 1, PANEL_BORDER);
        g.fill(detailsX, detailsY + detailsH - 1, detailsX + detailsW, detailsY + detailsH, PANEL_BORDER);
        g.fill(detailsX, detailsY, detailsX + 1, detailsY + detailsH, PANEL_BORDER);
        g.fill(detailsX + detailsW - 1, detailsY, detailsX + detailsW, detailsY + detailsH, PANEL_BORDER);

        if (modList != null) modList.render(g, mouseX, mouseY, partialTick);
        renderDetails(g, mouseX, mouseY);
        // Widgets draw after the background, panel and details, so buttons and the search box stay
        // on top.
        super.render(g, mouseX, mouseY, partialTick);

        // Tooltip for the "has config" badge AFTER super so it draws on top.
        if (modList != null && modList.isBadgeHovered()) {
            drawBadgeTooltip(g, modList.getBadgeMouseX(), modList.getBadgeMouseY());
        }
    }

    /** Small tooltip with an accent border, drawn above the cursor. */
    private void drawBadgeTooltip(GuiGraphics g, int mx, int my) {
        String text = Component.translatable("quadeto.has_config").getString();
        int pad = 5, h = 18;
        int w = this.font.width(text) + pad * 2;
        // Keeps the tooltip at least 4 px inside the right and top edges. It goes below the cursor
        // only when there is no room above.
        int x = Math.min(mx + 8, this.width - w - 4);
        int y = Math.max(my - h - 4, 4);
        g.fill(x, y, x + w, y + h, 0xF0100010);                // solid dark tile
        int a = ModMenuConfig.getAccentARGB();                 // 1px accent border
        g.fill(x, y, x + w, y + 1, a);
        g.fill(x, y + h - 1, x + w, y + h, a);
        g.fill(x, y, x + 1, y + h, a);
        g.fill(x + w - 1, y, x + w, y + h, a);
        // Centers the 8 px glyph height in the 18 px tile: (18 - 8) / 2 = 5.
        g.drawString(this.font, text, x + pad, y + (h - 8) / 2, TEXT_MAIN, false);
    }

    private void renderDetails(GuiGraphics g, int mouseX, int mouseY) {
        if (sel() == null) {
            String hint = Component.translatable("quadeto.select").getString();
            g.drawCenteredString(this.font, hint, detailsX + detailsW / 2, detailsY + detailsH / 2 - 5, TEXT_FAINT);
            return;
        }

        int accent = ModMenuConfig.getAccentARGB(); // uses the configured accent color (ARGB)
        int x = detailsX + 14;
        int y = detailsY + 12;
        int contentW = detailsW - 28;

        // Icon + title block.
        int icon = 52;
        ModIconCache.drawIcon(g, sel(), x, y, icon);

        int textX = x + icon + 12;
        int maxTitle = contentW - (icon + 12);
        String name = ModInfoHelper.getDisplayName(sel());
        // Long names are cut to the column width, with no ellipsis.
        String shortName = font.plainSubstrByWidth(name, maxTitle);
        g.drawString(font, shortName, textX, y + 2, TEXT_MAIN, false);

        // Version badge under the title: a dark pill with the version text in
        // the accent color.
        String version = ModInfoHelper.getVersion(sel());
        // The pill is never wider than the title column; the version text is trimmed to 6 px less
        // than the pill.
        int badgeW = Math.min(maxTitle, font.width(version) + 12);
        int bx = textX, by = y + 16, bh = 13;
        g.fill(bx, by, bx + badgeW, by + bh, ModMenuConfig.panel(0x2E3A5E)); // dark pill
        g.drawCenteredString(font, font.plainSubstrByWidth(version, badgeW - 6), bx + badgeW / 2, by + 3, accent);

        // "By <author>".
        String authors = ModInfoHelper.getAuthors(sel());
        if (!authors.isEmpty()) {
            String byLine = Component.translatable("quadeto.by", font.plainSubstrByWidth(authors, maxTitle)).getString();
            g.drawString(font, byLine, textX, by + 4 + 14, TEXT_DIM, false);
        }

        // Mod ID line under the icon, on its own row.
        String modId = "Mod ID: " + sel().getModId();
        g.drawString(font, font.plainSubstrByWidth(modId, contentW), x, y + icon + 8, TEXT_FAINT, false);

        // Separator above the description.
        g.fill(x, descY - 10, x + contentW, descY - 10 + 1, PANEL_BORDER);

        // Description (mouse wheel scroll, clipped to the description area).
        g.enableScissor(descX, descY, descX + descW, descY + descH);
        int yy = descY - detailsScroll;
        for (FormattedCharSequence line : wrappedDescription) {
            // Lines wholly outside the area are skipped; partly visible ones are drawn and cut by
            // the scissor.
            if (yy + 11 >= descY && yy <= descY + descH) {
                g.drawString(font, line, descX, yy, 0xFFD8D8E4, false);
            }
            yy += 11;
        }
        g.disableScissor();

        // Scrollbar: visible only when the content is longer than the area --
        // so you see there is more to read.
        if (detailsContentHeight > descH) {
            // The thumb is as tall as the visible fraction of the text, but at least 16 px. E.g.
            // descH 100 with 250 px of text gives 100*100/250 = 40.
            int barH = Math.max(16, (int) ((float) descH * descH / detailsContentHeight));
            int maxScroll = detailsContentHeight - descH;
            // The thumb moves over descH - barH in proportion to the scroll. E.g. scroll 75 of 150
            // gives descY + 0.5 * 60 = descY + 30.
            int barY = descY + (maxScroll <= 0 ? 0 : (int) ((float) detailsScroll / maxScroll * (descH - barH)));
            int trackX = descX + descW - 3;
            g.fill(trackX, descY, trackX + 3, descY + descH, 0xFF14141C); // track
            g.fill(trackX, barY, trackX + 3, barY + barH, 0xFF4A4A62); // thumb
        }

        // License + credits below the description.
        String credits = ModInfoHelper.getCredits(sel());
        String license = ModInfoHelper.getLicense(sel());
        StringBuilder extra = new StringBuilder();
        if (!license.isEmpty()) {
            extra.append(Component.translatable("quadeto.license", license).getString());
        }
        if (!credits.isEmpty()) {
            // The bullet separator appears only when both a license and credits are present.
            if (extra.length() > 0) extra.append("   •   ");
            // Credits are trimmed to 120 px first, so the license keeps room when the whole line
            // is trimmed to contentW below.
            extra.append(Component.translatable("quadeto.credits", font.plainSubstrByWidth(credits, 120)).getString());
        }
        if (extra.length() > 0) {
            g.drawString(font, font.plainSubstrByWidth(extra.toString(), contentW), x, descY + descH + 6, TEXT_FAINT, false);
        }
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Description uses mouse wheel scroll (clipped). Wheel over
        // it scrolls the description; elsewhere the normal routing applies.
        if (mouseX >= descX && mouseX <= descX + descW && mouseY >= descY - 8 && mouseY <= descY + descH + 8) {
            // One wheel notch moves 11 px, one text line. The result is clamped to [0,
            // contentHeight - descH]; e.g. 250 px of text in a 100 px area allows 0..150, and
            // wheeling up at 5 stays at 0.
            detailsScroll = (int) Math.max(0, Math.min(Math.max(0, detailsContentHeight - descH), detailsScroll - scrollY * 11));
            return true;
        }
        if (modList != null && modList.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) return true;
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Widgets (including the focused search box) get the event through
        // the parent's dispatch first; here we only handle the keybind that
        // opens the customize screen.
        if (super.keyPressed(event)) return true;
        // While typing in the search box, don't treat keys as shortcuts.
        if (searchBox != null && searchBox.isFocused()) return false;
        if (ModKeyBindings.CUSTOMIZE.matches(event)) {
            openCustomize();
            return true;
        }
        return false;
    }

    @Override
    public void resize(int width, int height) {
        // On resize, init() rebuilds the list and widgets -- so remember the selected
        // mod id so we can re-select it after the rebuild.
        pendingSelectModId = sel() != null ? sel().getModId() : null;
        super.resize(width, height);
    }

    @Override
    public void onClose() {
        closeMenu();
    }

    /**
     * Exits the menu straight to the safe parent (or to no screen).
     */
    private void closeMenu() {
        if (minecraft != null) minecraft.setScreen(safeParent());
    }

    private Screen safeParent() {
        if (parent == null) return null;
        // Returning to another mod list would stack menus, so closing then sets no screen.
        if (parent instanceof PrettyModListScreen) return null;             // never ourselves
        if (isVanillaModList(parent)) return null;                          // never vanilla mod list
        return parent;
    }

    private static boolean isVanillaModList(Screen s) {
        if (s == null) return false;
        String cls = s.getClass().getName();
        // Matches by class-name suffix, so any class whose name ends this way counts, including
        // this one.
        return cls.endsWith("GuiModList")
                || cls.endsWith("GuiIngameModOptions")
                || cls.endsWith("ModListScreen");
    }

    @Override
    public boolean isPauseScreen() {
        // Pauses only inside a world; on the main menu there is nothing to pause.
        return minecraft != null && minecraft.level != null;
    }

    /** Small internal wrapper so the selection can also be null. */
    private record IModInfoHolder(IModInfo info) {
    }
}
