/*
 * Keeps a scrollable list of every loaded mod that has an id, and rebuilds its rows from that list
 * whenever the filter or sort mode changes. Each rebuild filters with ModInfoHelper.matches,
 * sorts, creates fresh entries, then restores the previous selection or picks the first row, and
 * always tells the parent screen through onModSelected. Rendering clears a shared badge-hover
 * flag, and entries set it while drawing, so the parent can read it after a frame to show a
 * tooltip. Clicks on a row go through clickBadge first, which works out the badge position again
 * using the same layout the row drew with.
 */
package com.quadeto.client.gui;

import com.quadeto.client.ModMenuConfig;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.ObjectSelectionList;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.forgespi.language.IModInfo;

/**
 * Scrollable, filterable mod list shown in {@link PrettyModListScreen}.
 * Entries render icon + name + version and authors.
 */
public class ModListWidget extends ObjectSelectionList<ModListWidget.ModEntry> {

    /** Available sort modes. */
    public enum SortMode { AZ, ZA, MODID }

    /** Whether a mod ships its own configuration screen (cached per mod id). */
    private static final Map<String, Boolean> CONFIG_CACHE = new ConcurrentHashMap<>();

    /**
     * The lookup runs at most once per mod id, and the answer is kept in CONFIG_CACHE. A lookup
     * that throws is stored as false, so it is not tried again. A null info returns false and
     * stores nothing.
     */
    public static boolean hasConfig(IModInfo info) {
        if (info == null) return false;
        Boolean cached = CONFIG_CACHE.get(info.getModId());
        if (cached != null) return cached;
        boolean has;
        try {
            has = ConfigScreenHandler.getScreenFactoryFor(info).isPresent();
        } catch (Exception e) {
            has = false;
        }
        CONFIG_CACHE.put(info.getModId(), has);
        return has;
    }

    /**
     * The parent receives onModSelected on every selection change and openConfigFor when a badge
     * is clicked.
     */
    private final PrettyModListScreen parent;
    /**
     * The unfiltered source list: getTotalCount reads it, while getShownCount reads children(),
     * which hold the filtered and sorted view.
     */
    private final List<IModInfo> allMods = new ArrayList<>();
    /**
     * Kept apart from the row height so the badge hit test and the scroll step can use it: icon
     * size is entryHeight - 10, and a scroll notch moves half of it.
     */
    private final int entryHeight;

    /**
     * An empty filter shows every mod, because matches returns true for a blank filter.
     */
    private String filter = "";
    private SortMode sortMode = SortMode.AZ;

    /** Set during render while the cursor is hovering a config badge. */
    private boolean badgeHovered;
    /**
     * These hold the cursor position from the last frame in which the badge was hovered; they mean
     * something only while badgeHovered is true.
     */
    private int badgeMouseX;
    private int badgeMouseY;

    public boolean isBadgeHovered() { return badgeHovered; }
    public int getBadgeMouseX() { return badgeMouseX; }
    public int getBadgeMouseY() { return badgeMouseY; }

    /**
     * Handles a click on {@code entry}'s config badge: selects the mod,
     * notifies the parent screen and opens the configuration screen.
     *
     * @return true if the click hit the badge (and the entry has a config)
     */
    public boolean clickBadge(ModEntry entry, double mx, double my) {
        // The row index is needed to get the row's top. An entry not in the list (index -1), or a
        // mod with no config, never counts as a badge hit.
        int idx = this.children().indexOf(entry);
        if (idx < 0 || !hasConfig(entry.info)) return false;
        int entryY = this.getRowTop(idx);
        int entryX = this.getRowLeft();
        // The same layout as renderContent, taking the row height to be entryHeight: the icon sits
        // at rowLeft + 6 and rowTop + 5, and the badge centre is 3 px inside the icon's
        // bottom-right corner. For entryHeight 36, iconSize is 26 and the badge is at rowLeft +
        // 29, rowTop + 28. Change both places together, or the hit area and the drawn badge drift
        // apart.
        int iconSize = this.entryHeight - 10;
        int badgeX = entryX + 6 + iconSize - 3;
        int badgeY = entryY + 5 + iconSize - 3;
        // The hit area is a square around the badge centre. The mod is selected and the parent
        // notified before the config screen opens, so the parent already holds that mod.
        if (Math.abs(mx - badgeX) <= CrystalBadge.HIT_HALF && Math.abs(my - badgeY) <= CrystalBadge.HIT_HALF) {
            this.setSelected(entry);
            this.parent.onModSelected(entry.info);
            this.parent.openConfigFor(entry.info);
            return true;
        }
        return false;
    }

    /**
     * reload runs during construction and calls parent.onModSelected, so the parent must already
     * accept that callback at this point.
     */
    public ModListWidget(Minecraft mc, int width, int height, int y, int entryHeight, PrettyModListScreen parent) {
        super(mc, width, height, y, entryHeight);
        this.parent = parent;
        this.entryHeight = entryHeight;
        reload();
    }

    /* ------------------------------------------------------------------ */
    /* Data / filtering                                                   */
    /* ------------------------------------------------------------------ */

    public void reload() {
        // Clearing first makes reload repeatable. Mods with a null id are skipped because sorting
        // and selection matching call getModId on them. If ModList.get() throws, the list keeps
        // whatever was added so far, and refresh still runs.
        allMods.clear();
        try {
            for (IModInfo mod : ModList.get().getMods()) {
                if (mod.getModId() == null) continue;
                allMods.add(mod);
            }
        } catch (Exception ignored) {
        }
        refresh();
    }

    public void setFilter(String filter) {
        // Null is treated as empty. Rebuilding only when the text really changes avoids a new
        // selection callback when the text stays the same.
        String f = filter == null ? "" : filter;
        if (!f.equals(this.filter)) {
            this.filter = f;
            refresh();
        }
    }

    public void setSortMode(SortMode sortMode) {
        // A null mode is ignored, and the same mode does not rebuild.
        if (sortMode == null || sortMode == this.sortMode) return;
        this.sortMode = sortMode;
        refresh();
    }

    public SortMode getSortMode() {
        return sortMode;
    }

    public int getTotalCount() {
        return allMods.size();
    }

    public int getShownCount() {
        return this.children().size();
    }

    /** Mod currently selected in the list, or null. */
    public IModInfo getSelectedMod() {
        ModEntry selected = this.getSelected();
        return selected == null ? null : selected.info;
    }

    /** Select a mod by id if it is currently visible under the active filter. */
    public void selectMod(String modId) {
        // Only visible rows are searched, so a mod hidden by the filter leaves the selection as it
        // was.
        if (modId == null) return;
        for (ModEntry entry : this.children()) {
            if (modId.equals(entry.info.getModId())) {
                this.setSelected(entry);
                parent.onModSelected(entry.info);
                return;
            }
        }
    }

    private void refresh() {
        // The selection is read before clearEntries, because clearing removes the entry that holds
        // it.
        IModInfo previouslySelected = getSelectedMod();
        this.clearEntries();

        List<IModInfo> shown = new ArrayList<>();
        for (IModInfo mod : allMods) {
            if (ModInfoHelper.matches(mod, filter)) shown.add(mod);
        }

        // Keys are lowercased with Locale.ROOT, so letter case does not change the order and the
        // result does not depend on the user's locale. List.sort is stable, so ties keep the order
        // of allMods in all three modes.
        Comparator<IModInfo> cmp;
        switch (sortMode) {
            case ZA:
                cmp = Comparator.comparing(
                        (IModInfo m) -> ModInfoHelper.getDisplayName(m).toLowerCase(Locale.ROOT))
                        .reversed();
                break;
            case MODID:
                cmp = Comparator.comparing((IModInfo m) -> m.getModId().toLowerCase(Locale.ROOT));
                break;
            case AZ:
            default:
                cmp = Comparator.comparing(
                        (IModInfo m) -> ModInfoHelper.getDisplayName(m).toLowerCase(Locale.ROOT));
                break;
        }
        shown.sort(cmp);

        for (int i = 0; i < shown.size(); i++) {
            // The index is the position in the sorted, filtered view, and it drives the
            // alternating row shades.
            this.addEntry(new ModEntry(shown.get(i), i));
        }

        // restore previous selection if still visible
        if (previouslySelected != null) {
            // Matching is by mod id because the entries are new objects after the rebuild.
            for (ModEntry entry : this.children()) {
                if (previouslySelected.getModId().equals(entry.info.getModId())) {
                    this.setSelected(entry);
                    parent.onModSelected(entry.info);
                    return;
                }
            }
        }

        // otherwise select the first entry (if any)
        if (!this.children().isEmpty()) {
            // With no earlier selection still visible, the first row is chosen. An empty list
            // selects null and still notifies the parent, so the parent hears about every rebuild.
            this.setSelected(this.children().get(0));
            parent.onModSelected(this.children().get(0).info);
        } else {
            this.setSelected(null);
            parent.onModSelected(null);
        }
    }

    /* ------------------------------------------------------------------ */
    /* Layout / interaction                                               */
    /* ------------------------------------------------------------------ */

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Vertical scroll wins, and horizontal is used only when it is zero. Each unit moves half
        // a row: with entryHeight 36 and scrollY 1, the offset drops by 18 px, toward the top. The
        // method always returns true, so the event is used up even when nothing moves.
        double amount = scrollY != 0 ? scrollY : scrollX;
        if (amount != 0) {
            this.setScrollAmount(this.scrollAmount() - amount * this.entryHeight / 2.0D);
        }
        return true;
    }

    public int getRowWidth() {
        // The rows are 12 px narrower than the widget, leaving room for the scrollbar drawn 6 px
        // from the right edge.
        return this.getWidth() - 12;
    }

    protected int scrollBarX() {
        return this.getX() + this.getWidth() - 6;
    }

    protected void renderListBackground(GuiGraphics graphics) {
        // no-op: the background is filled in renderWidget
    }

    protected void renderListSeparators(GuiGraphics graphics) {
        // no-op: the border is drawn in renderWidget
    }

    @Override
    protected void renderSelection(GuiGraphics graphics, ModEntry entry, int rowWidth) {
        // selection highlight is drawn by the entry itself
    }

    @Override
    public void renderWidget(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        // The flag is cleared before super draws the entries, so it only reports a hover from this
        // frame.
        badgeHovered = false;
        int left = this.getX();
        int top = this.getY();
        int right = this.getRight();
        int bottom = this.getBottom();
        // The background is filled before the rows and the border is drawn after them, so rows
        // scrolled to the edge sit under the 1 px frame.
        graphics.fill(left, top, right, bottom, ModMenuConfig.panel(0x181820));
        super.renderWidget(graphics, mouseX, mouseY, partialTick);
        graphics.fill(left, top, right, top + 1, 0xFF2E2E3E);
        graphics.fill(left, bottom - 1, right, bottom, 0xFF2E2E3E);
        graphics.fill(left, top, left + 1, bottom, 0xFF2E2E3E);
        graphics.fill(right - 1, top, right, bottom, 0xFF2E2E3E);
    }

    /* ------------------------------------------------------------------ */
    /* Entry                                                              */
    /* ------------------------------------------------------------------ */

    public class ModEntry extends ObjectSelectionList.Entry<ModEntry> {

        /**
         * The mod shown by this row; the config check, the badge click and selection all use it.
         */
        final IModInfo info;
        final int index;

        ModEntry(IModInfo info, int index) {
            this.info = info;
            this.index = index;
        }

        public void renderContent(GuiGraphics graphics, int mouseX, int mouseY, boolean hovered, float partialTick) {
            int x = this.getX();
            int y = this.getY();
            int width = this.getWidth();
            int height = this.getHeight();
            // Selection is compared by identity, which works because each rebuild creates new
            // entries.
            boolean selected = ModListWidget.this.getSelected() == this;

            // row background
            int bg;
            // Shade priority is selected, then hovered, then alternating shades by even or odd
            // index.
            if (selected) {
                bg = ModMenuConfig.panel(0x2A3A5E);
            } else if (hovered) {
                bg = ModMenuConfig.panel(0x23232F);
            } else {
                bg = ModMenuConfig.panel(index % 2 == 0 ? 0x1B1B26 : 0x1E1E29);
            }
            graphics.fill(x, y, x + width, y + height, bg);

            // left accent bar for selection
            if (selected) {
                graphics.fill(x, y, x + 3, y + height, ModMenuConfig.getAccentARGB());
            }

            // icon
            int iconSize = height - 10;
            // The icon leaves a 5 px margin above and below it, since its size is the row height
            // minus 10.
            int iconX = x + 6;
            int iconY = y + 5;
            ModIconCache.drawIcon(graphics, info, iconX, iconY, iconSize);

            // text
            int textX = iconX + iconSize + 8;
            // The text runs from 8 px right of the icon to 6 px before the row end. Both lines are
            // cut to that width with no ellipsis.
            int textRight = x + width - 6;
            int textMaxWidth = textRight - textX;

            Minecraft mc = Minecraft.getInstance();
            String name = ModInfoHelper.getDisplayName(info);
            String version = ModInfoHelper.getVersion(info);
            String authors = ModInfoHelper.getAuthors(info);
            // Authors share the second line with the version, after a separator, so a long author
            // list is the part that gets cut.
            if (!authors.isEmpty()) {
                version = version + "  •  " + authors;
            }
            String shownName = mc.font.plainSubstrByWidth(name, textMaxWidth);
            String shownVer = mc.font.plainSubstrByWidth(version, textMaxWidth);

            graphics.drawString(mc.font, shownName, textX, y + 6, 0xFFFFFFFF, false);
            graphics.drawString(mc.font, shownVer, textX, y + 18, 0xFF9A9AB0, false);

            // config badge (bottom-right of the icon) for mods that ship a config screen
            if (hasConfig(info)) {
                // This must stay in step with clickBadge, which recomputes the same centre from
                // the row top and left.
                int badgeX = iconX + iconSize - 3;
                int badgeY = iconY + iconSize - 3;
                boolean hoverBadge = Math.abs(mouseX - badgeX) <= CrystalBadge.HIT_HALF
                        && Math.abs(mouseY - badgeY) <= CrystalBadge.HIT_HALF;
                CrystalBadge.draw(graphics, info.getModId(), badgeX, badgeY, hoverBadge);
                if (hoverBadge) {
                    // This writes the list's shared state; renderWidget reset it before the
                    // entries were drawn.
                    ModListWidget.this.badgeHovered = true;
                    ModListWidget.this.badgeMouseX = mouseX;
                    ModListWidget.this.badgeMouseY = mouseY;
                }
            }
        }

        public Component getNarration() {
            return Component.literal(ModInfoHelper.getDisplayName(info));
        }

        public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
            // Only the left button is handled; other buttons fall through.
            if (event.button() != 0) return false;
            double mx = event.x();
            double my = event.y();
            // The click is checked against this row's own bounds before any badge or selection
            // handling.
            if (mx < this.getX() || mx >= this.getX() + this.getWidth()
                    || my < this.getY() || my >= this.getY() + this.getHeight()) {
                return false;
            }
            // a click on the config badge opens that mod's configuration screen
            if (ModListWidget.this.clickBadge(this, mx, my)) {
                // A badge hit has already selected the row and opened the config screen, so the
                // plain selection below is skipped.
                return true;
            }
            // A plain click selects the row and notifies the parent, the same way refresh and
            // selectMod do.
            ModListWidget.this.setSelected(this);
            ModListWidget.this.parent.onModSelected(info);
            return true;
        }
    }
}
