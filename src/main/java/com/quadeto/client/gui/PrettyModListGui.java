/*
 * Shows every loaded mod in a two-pane screen: a searchable, sortable list on the left and a
 * details panel for the selected mod on the right, with configure, website and issues buttons.
 * initGuiInner computes all pane, box and button geometry into instance fields, and drawing,
 * clicks and wheel handling all read those fields. refreshList rebuilds the filtered, sorted rows
 * and re-syncs the selection, the wrapped description and the button states. Each draw layer runs
 * in its own try block with GL state reset between layers, so a caught error becomes a one-line
 * banner plus one stderr report per site. Icons are cached statically by mod id and decoded a few
 * per tick, with a generated placeholder shown until they are ready.
 */
package com.quadeto.client.gui;

import com.quadeto.client.ModMenuConfig;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.imageio.ImageIO;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiSlot;
import net.minecraft.client.gui.GuiTextField;
import net.minecraft.client.gui.ScaledResolution;
import net.minecraft.client.renderer.BufferBuilder;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderHelper;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.client.renderer.vertex.DefaultVertexFormats;
import net.minecraft.client.resources.I18n;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.fml.client.FMLClientHandler;
import net.minecraftforge.fml.client.IModGuiFactory;
import net.minecraftforge.fml.common.Loader;
import net.minecraftforge.fml.common.ModContainer;
import net.minecraftforge.fml.common.ModMetadata;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.Project;

public class PrettyModListGui extends GuiScreen {

    /**
     * Opaque ARGB colours for the gradient backdrop, the details panel border and header text.
     */
    private static final int BG_TOP = 0xFF14141D;
    private static final int BG_BOTTOM = 0xFF1E1E2B;
    private static final int PANEL_BORDER = 0xFF33333F;
    private static final int TEXT_MAIN = 0xFFFFFFFF;
    private static final int TEXT_DIM = 0xFFA6A6BE;
    private static final int TEXT_FAINT = 0xFF6E6E84;

    /**
     * One texture per cube face; index i is bound for face i in drawPanoramaBackground, so this
     * order must match the rotation chosen for each face there.
     */
    private static final ResourceLocation[] PANORAMA_PATHS = new ResourceLocation[] {
            new ResourceLocation("textures/gui/title/background/panorama_0.png"),
            new ResourceLocation("textures/gui/title/background/panorama_1.png"),
            new ResourceLocation("textures/gui/title/background/panorama_2.png"),
            new ResourceLocation("textures/gui/title/background/panorama_3.png"),
            new ResourceLocation("textures/gui/title/background/panorama_4.png"),
            new ResourceLocation("textures/gui/title/background/panorama_5.png") };
    /**
     * Static, so it outlives any one screen instance. It is keyed by mod id and filled lazily by
     * hasConfig, and nothing in this class removes entries, so each mod's answer is computed once
     * per run.
     */
    private static final Map<String, Boolean> CONFIG_CACHE = new HashMap<String, Boolean>();
    /**
     * Error sites already printed to stderr; reportOnce uses the return value of add as its
     * first-time test.
     */
    private static final Set<String> REPORTED = Collections
            .newSetFromMap(new HashMap<String, Boolean>());
    /**
     * Latched to true by the first panorama failure. Because it is static, later instances of this
     * screen skip the panorama and draw the gradient instead.
     */
    private static boolean panoramaDisabled;

    /**
     * Prints the stack trace only the first time a given where string is seen. Later errors at the
     * same site stay off stderr, although noteError still updates the banner text for them.
     */
    private static void reportOnce(String where, Throwable e) {
        if (!REPORTED.add(where)) {
            return;
        }
        System.err.println("QuadeTo: " + where);
        e.printStackTrace();
    }

    /**
     * Maps a mod id to the texture location to draw. It also holds MISSING_ICON for mods whose
     * logo could not be loaded, so a failed load is never retried.
     */
    private static final Map<String, ResourceLocation> ICON_CACHE = new HashMap<String, ResourceLocation>();
    /**
     * Placeholder location whose texture is built in memory by ensureMissingIcon rather than read
     * from resources.
     */
    private static final ResourceLocation MISSING_ICON = new ResourceLocation("quadeto", "modmenu/missing.png");
    /**
     * Set before the placeholder is built, so a build that throws is not attempted again.
     */
    private static boolean missingIconRegistered;

    /**
     * Screen handed in by the caller; closeMenu returns to it only when safeParent accepts it.
     */
    private final GuiScreen parent;

    private ModSlotList modList;
    private GuiTextField searchBox;
    private GuiButton sortButton;
    private GuiButton customizeButton;
    private GuiButton configButton;
    private GuiButton websiteButton;
    private GuiButton issuesButton;
    private GuiButton doneButton;

    /**
     * Mod shown in the details panel. refreshList keeps it while it still passes the filter and
     * otherwise replaces it with the first row, or null when no rows remain.
     */
    private ModContainer selected;
    /**
     * Overwritten from ModMenuConfig in initGuiInner and cycleSort, so the stored config, not this
     * field, decides the order.
     */
    private ModMenuConfig.SortMode sortMode = ModMenuConfig.SortMode.AZ;
    /**
     * Last search text applied. The key handler compares the box text against it so the list is
     * rebuilt only on a real change, and setup copies it into a recreated search box.
     */
    private String filter = "";

    /**
     * Cleared at the start of each draw pass, set by row drawing when a badge is under the cursor,
     * and read by the tooltip stage later in that same pass.
     */
    private boolean badgeHovered;
    /**
     * Incremented once per tick; with partialTicks added it drives the panorama rotation.
     */
    private int panoramaTimer;

    /**
     * Description lines wrapped to descW. They are rebuilt by rewrapDescription whenever the
     * selection or the layout changes.
     */
    private List<String> wrappedDescription = Collections.emptyList();
    /**
     * Pixel offset into the description; kept within 0 to detailsContentHeight - descH.
     */
    private int detailsScroll;
    private int detailsContentHeight;

    /**
     * Layout computed in initGuiInner and read by drawing, hit tests and wheel handling.
     */
    private int listX, listW;
    private int detailsX, detailsY, detailsW, detailsH;
    private int descX, descY, descW, descH;
    private int btnY;

    public PrettyModListGui(GuiScreen parent) {
        this.parent = parent;
    }

    /**
     * Builds the layout and widgets, then makes sure a done button exists even if building failed
     * part way. Errors from either step are noted for the banner rather than thrown, so the screen
     * still opens.
     */
    @Override
    public void func_73866_w_() {
        try {
            initGuiInner();
        } catch (Throwable t) {
            noteError("initGui", t);
        }
        try {
            ensureMinimalWidgets();
        } catch (Throwable t) {
            noteError("initGui/fallback", t);
        }
    }

    /**
     * Guarantees a way out. If setup failed before the done button was made, a 120px button is
     * centred near the bottom; with field_146294_l 400 it sits at x 140. Otherwise the existing
     * button is only pulled left or up so it stays on screen.
     */
    private void ensureMinimalWidgets() {
        if (doneButton == null) {
            int bw = 120;
            doneButton = new GuiButton(0, (field_146294_l - bw) / 2, field_146295_m - 32, bw, 20,
                    I18n.func_135052_a("gui.done"));
        } else {
            // The outer Math.max(0, ...) keeps the clamp from going negative when the screen is
            // narrower than the button.
            doneButton.field_146128_h = Math.min(doneButton.field_146128_h,
                    Math.max(0, field_146294_l - doneButton.func_146117_b()));
            doneButton.field_146129_i = Math.min(doneButton.field_146129_i, Math.max(0, field_146295_m - 24));
        }
        // Setup already added the button when it succeeded, so this check stops a second copy from
        // being added.
        if (!field_146292_n.contains(doneButton)) {
            field_146292_n.add(doneButton);
        }
    }

    /**
     * The steps run in a fixed order: the list must exist before refreshList, and the description
     * box must be measured before rewrapDescription. Each risky part has its own try block so that
     * one failure leaves the rest of the screen built.
     */
    private void initGuiInner() {
        // The persisted sort is read first so that refreshList below sorts by it.
        sortMode = ModMenuConfig.getSortMode();

        int pad = 10;
        int top = 40;
        int minH = 34;
        int gap = 10;

        // Width left for the two panes after the side pads and the gap between them.
        int usable = field_146294_l - pad * 2 - gap;
        int minListW = 110;
        int minDetW = 130;
        // Wide layouts give the list 38% with floors of 110 and 130. For example, usable 400 gives
        // listW 152 and detailsW 248, and usable 250 gives listW round(95) raised to 110 and
        // detailsW 140. Below 240 the split is 45/55 with no floors, so usable 200 gives 90 and
        // 110.
        if (usable >= minListW + minDetW) {
            listW = Math.round(usable * 0.38f);
            if (listW < minListW) {
                listW = minListW;
            }
            detailsW = usable - listW;
            if (detailsW < minDetW) {
                detailsW = minDetW;
                listW = usable - detailsW;
            }
        } else {
            listW = Math.round(usable * 0.45f);
            detailsW = usable - listW;
        }
        listX = pad;
        detailsX = listX + listW + gap;
        detailsY = top;

        // The button row sits 26px above the bottom edge, but never less than minH below the panel
        // top. Example: field_146295_m 240 gives bottom 214 and detailsH max(30, 214 - 8 - 40) =
        // 166, which leaves 8px between the panel and the buttons.
        int bottom = Math.max(detailsY + minH, field_146295_m - 26);
        detailsH = Math.max(30, bottom - 8 - detailsY);

        int btnH = 20;
        // The sort button takes 35% of the list width, clamped to 40..88, and the search box takes
        // the rest less a 6px gap. For example, listW 152 gives sortW 53 and searchW 93.
        int sortW = Math.min(88, Math.max(40, Math.round(listW * 0.35f)));
        int searchW = Math.max(40, listW - sortW - 6);
        // Id 10 is never dispatched by the button handler, because the text field is not in the
        // button list. The 64-character limit and the restored filter keep the query across a
        // re-layout, and focus lets typing go straight into it.
        this.searchBox = new GuiTextField(10, this.field_146289_q, listX, 12, searchW, btnH);
        this.searchBox.func_146203_f(64);
        this.searchBox.func_146180_a(filter);
        this.searchBox.func_146195_b(true);

        // Right-aligned in the list column; its label is filled in by updateSortButton.
        sortButton = new GuiButton(11, listX + listW - sortW, 12, sortW, btnH, "");
        updateSortButton();
        field_146292_n.add(sortButton);

        // Right-aligned at the pad, 60..110 wide; with field_146294_l 400 it is 110 wide at x 280.
        int custW = Math.min(110, Math.max(60, field_146294_l - pad * 2 - 30));
        customizeButton = new GuiButton(12, field_146294_l - pad - custW, 12, custW, btnH,
                I18n.func_135052_a("quadeto.customize"));
        field_146292_n.add(customizeButton);

        // If the list constructor throws, modList stays null and the list stage of the draw pass
        // tries to build it again.
        try {
            modList = new ModSlotList(field_146297_k, listW, field_146295_m, detailsY, detailsY + detailsH,
                    ModMenuConfig.getRowHeightPx());
            refreshList();
        } catch (Throwable t) {
            modList = null;
            noteError("initGui/list", t);
        }

        btnY = bottom;
        int gapB = 6;
        int rightEdge = field_146294_l - pad;
        // Example: field_146294_l 400 and detailsX 161 give doneW 90, avail 131, cfgW 55 and linkW
        // 32. The row 55 + 6 + 32 + 6 + 32 = 131 ends 8px before the done button.
        int doneW = Math.min(90, Math.max(50, rightEdge - detailsX - 40));
        int avail = Math.max(20, rightEdge - 8 - doneW - detailsX);
        int cfgW = Math.min(110, Math.max(30, Math.round(avail * 0.42f)));
        int linkW = Math.min(80, Math.max(24, (avail - cfgW - gapB * 2) / 2));

        // Configure, website and issues run left to right from detailsX with gapB between them,
        // and done is right-aligned. Their ids 1, 2, 3 and 0 are the cases matched in the button
        // handler.
        configButton = new GuiButton(1, detailsX, btnY, cfgW, 20, I18n.func_135052_a("quadeto.configure"));
        websiteButton = new GuiButton(2, detailsX + cfgW + gapB, btnY, linkW, 20,
                I18n.func_135052_a("quadeto.website"));
        issuesButton = new GuiButton(3, detailsX + cfgW + gapB + linkW + gapB, btnY, linkW, 20,
                I18n.func_135052_a("quadeto.issues"));
        doneButton = new GuiButton(0, rightEdge - doneW, btnY, doneW, 20, I18n.func_135052_a("gui.done"));
        field_146292_n.add(configButton);
        field_146292_n.add(websiteButton);
        field_146292_n.add(issuesButton);
        field_146292_n.add(doneButton);

        // These insets follow renderDetails: the pad is detailsW / 6 clamped to 4..14 and the
        // width is detailsW - 28, so the text lines up with the header. With detailsH 166, descY
        // is detailsY + 76; with btnY 214 and detailsY 40 that gives descY 116 and descH 214 - 34
        // - 116 = 64.
        descX = detailsX + Math.min(14, Math.max(4, detailsW / 6));
        descW = Math.max(30, detailsW - 28);
        descY = detailsY + Math.min(118, Math.max(56, detailsH - 90));
        descH = Math.max(30, btnY - 34 - descY);

        // Runs again because the refreshList call above ran before the buttons and descW existed.
        // At that point refreshButtons returned early and the wrap used the old width.
        try {
            rewrapDescription();
            refreshButtons();
        } catch (Throwable t) {
            noteError("initGui/details", t);
        }
    }

    /**
     * Unknown modes fall through to the A-Z label, which matches refreshList's default comparator.
     */
    private void updateSortButton() {
        if (sortButton == null) {
            return;
        }
        String key;
        switch (sortMode) {
            case ZA:
                key = "quadeto.sort.za";
                break;
            case MODID:
                key = "quadeto.sort.modid";
                break;
            case AZ:
            default:
                key = "quadeto.sort.az";
                break;
        }
        sortButton.field_146126_j = I18n.func_135052_a(key);
    }

    /**
     * Reads the stored mode before advancing, so the cycle always starts from the persisted value.
     * The order is AZ, then ZA, then MODID, then back to AZ. The new mode is saved and flushed at
     * once, then the label and the rows are rebuilt.
     */
    private void cycleSort() {
        this.sortMode = ModMenuConfig.getSortMode();
        switch (sortMode) {
            case AZ:
                this.sortMode = ModMenuConfig.SortMode.ZA;
                break;
            case ZA:
                this.sortMode = ModMenuConfig.SortMode.MODID;
                break;
            case MODID:
            default:
                this.sortMode = ModMenuConfig.SortMode.AZ;
                break;
        }
        ModMenuConfig.setSortMode(sortMode);
        ModMenuConfig.flush();
        updateSortButton();
        refreshList();
    }

    /**
     * Each call starts again from the loader's full mod list, keeps the mods that match the filter
     * and sorts them. The selection is kept if it is still present; otherwise the first row is
     * chosen and the scroll is reset. An empty result leaves nothing selected, and renderDetails
     * then shows its prompt.
     */
    private void refreshList() {
        if (modList == null) {
            return;
        }
        List<ModContainer> all = new ArrayList<ModContainer>();
        for (ModContainer mod : Loader.instance().getModList()) {
            if (matches(mod, filter)) {
                all.add(mod);
            }
        }
        Comparator<ModContainer> cmp;
        switch (sortMode) {
            case ZA:
                // Case-insensitive name order reversed. List.sort is stable, so names that compare
                // equal keep the loader's order in every mode.
                cmp = Comparator.<ModContainer, String>comparing(m -> getDisplayName(m).toLowerCase(Locale.ROOT))
                        .reversed();
                break;
            case MODID:
                cmp = Comparator.comparing(m -> m.getModId().toLowerCase(Locale.ROOT));
                break;
            case AZ:
            default:
                cmp = Comparator.comparing(m -> getDisplayName(m).toLowerCase(Locale.ROOT));
        }
        all.sort(cmp);

        modList.setMods(all);
        // A kept selection also keeps its description scroll. Only a changed selection resets
        // detailsScroll to 0.
        if (selected != null && all.contains(selected)) {
            modList.selectedIndex = all.indexOf(selected);
        } else {
            selected = all.isEmpty() ? null : all.get(0);
            detailsScroll = 0;
            if (selected != null) {
                modList.selectedIndex = 0;
            }
        }
        // Uses the same error label as setup; a failure here affects only the details panel and
        // the buttons.
        try {
            rewrapDescription();
            refreshButtons();
        } catch (Throwable t) {
            noteError("initGui/details", t);
        }
    }

    /**
     * Case-insensitive substring test against the display name, then the mod id, then each author;
     * the first hit wins. A null or empty filter matches every mod. Example: "ab" matches a mod
     * whose author list holds "Abc" even when neither its name nor its id contains "ab".
     */
    private static boolean matches(ModContainer mod, String filterText) {
        if (filterText == null || filterText.isEmpty()) {
            return true;
        }
        String q = filterText.toLowerCase(Locale.ROOT);
        if (getDisplayName(mod).toLowerCase(Locale.ROOT).contains(q)) {
            return true;
        }
        if (mod.getModId().toLowerCase(Locale.ROOT).contains(q)) {
            return true;
        }
        for (String author : getAuthors(mod)) {
            if (author.toLowerCase(Locale.ROOT).contains(q)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Called from list clicks. The scroll is reset so the new description starts at its top.
     */
    void onModSelected(ModContainer mod) {
        this.selected = mod;
        this.detailsScroll = 0;
        try {
            rewrapDescription();
            refreshButtons();
        } catch (Throwable t) {
            noteError("initGui/details", t);
        }
    }

    /** Enables the action buttons according to what the selected mod provides. */
    private void refreshButtons() {
        // Returns early while the buttons are not yet built, as during the first refreshList call
        // in setup.
        if (configButton == null) {
            return;
        }
        boolean hasMod = selected != null;
        // Uses the uncached hasConfigGui, so the button reflects a fresh lookup each time the
        // selection changes.
        configButton.field_146124_l = hasMod && hasConfigGui(selected);
        websiteButton.field_146124_l = hasMod && getUrl(selected) != null;
        issuesButton.field_146124_l = hasMod && getUpdateUrl(selected) != null;
    }

    /** Per-mod config GUI availability, cached by mod id. */
    static boolean hasConfig(ModContainer mod) {
        if (mod == null) {
            return false;
        }
        // A lookup that threw is cached as false, the same as a mod with no config screen.
        Boolean cached = CONFIG_CACHE.get(mod.getModId());
        if (cached != null) {
            return cached;
        }
        boolean result = hasConfigGui(mod);
        CONFIG_CACHE.put(mod.getModId(), result);
        return result;
    }

    /**
     * Any throw from the factory lookup counts as having no config screen.
     */
    private static boolean hasConfigGui(ModContainer mod) {
        if (mod == null) {
            return false;
        }
        try {
            IModGuiFactory factory = FMLClientHandler.instance().getGuiFactoryFor(mod);
            if (factory != null && factory.hasConfigGui()) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    private void closeMenu() {
        // The parent chosen by safeParent may be null; the screen is still switched to it.
        field_146297_k.func_147108_a(safeParent());
    }

    /**
     * The parent we return to on close. Never this screen type or a vanilla/legacy mod list GUI;
     * those fall back to closing with no screen.
     */
    private GuiScreen safeParent() {
        if (parent == null || parent instanceof PrettyModListGui || isVanillaModList(parent)) {
            return null;
        }
        return parent;
    }

    /**
     * Matches on the class-name suffix, so those screen classes never have to be referenced. Any
     * class whose name ends in one of these suffixes is treated the same way.
     */
    private static boolean isVanillaModList(GuiScreen screen) {
        if (screen == null) {
            return false;
        }
        String cls = screen.getClass().getName();
        return cls.endsWith("GuiModList") || cls.endsWith("GuiIngameModOptions")
                || cls.endsWith("ModListScreen");
    }

    /**
     * Package-private so that a badge click in the list can open a mod's config directly. The
     * config screen gets this screen as its parent. If no factory is found, the call on it throws
     * inside the try and nothing opens.
     */
    void openConfigFor(ModContainer mod) {
        if (mod == null) {
            return;
        }
        try {
            IModGuiFactory factory = FMLClientHandler.instance().getGuiFactoryFor(mod);
            GuiScreen configGui = factory.createConfigGui(this);
            if (configGui != null) {
                field_146297_k.func_147108_a(configGui);
            }
        } catch (Throwable ignored) {
        }
    }

    private void openConfig() {
        openConfigFor(selected);
    }

    private void openHomepage() {
        String url = selected == null ? null : getUrl(selected);
        if (url != null) {
            openUri(url);
        }
    }

    private void openIssues() {
        String url = selected == null ? null : getUpdateUrl(selected);
        if (url != null) {
            openUri(url);
        }
    }

    private void openCustomize() {
        field_146297_k.func_147108_a(new CustomizeGui(this));
    }

    /**
     * Reaches java.awt.Desktop through reflection. Any failure, from bad URI syntax to a platform
     * without desktop support, does nothing at all.
     */
    private void openUri(String url) {
        try {
            URI uri = new URI(url);
            Class<?> desktop = Class.forName("java.awt.Desktop");
            Object instance = desktop.getMethod("getDesktop").invoke(null);
            desktop.getMethod("browse", URI.class).invoke(instance, uri);
        } catch (Throwable ignored) {
        }
    }

    /**
     * A blank description is replaced by a localised placeholder, so a selected mod always has at
     * least one line. Example: 23 wrapped lines give 230px, and with descH 64 the scroll is kept
     * within 0..166.
     */
    private void rewrapDescription() {
        if (selected == null || descW <= 0 || this.field_146289_q == null) {
            wrappedDescription = Collections.emptyList();
            detailsContentHeight = 0;
            return;
        }
        String desc = getDescription(selected);
        if (desc == null || desc.trim().isEmpty()) {
            desc = I18n.func_135052_a("quadeto.no_description");
        }
        wrappedDescription = this.field_146289_q.func_78271_c(desc, descW);
        // Line height is fixed at 10px here. The description scroll limits and the scrollbar both
        // derive from this value; a scroll kept from a narrower wrap is held inside them.
        detailsContentHeight = wrappedDescription.size() * 10;
        detailsScroll = Math.max(0, Math.min(detailsScroll, detailsContentHeight - descH));
    }

    /**
     * Dispatches on button id: 0 done, 1 configure, 2 website, 3 issues, 11 sort and 12 customize.
     * Other ids are ignored.
     */
    @Override
    protected void func_146284_a(GuiButton button) {
        switch (button.field_146127_k) {
            case 0:
                closeMenu();
                break;
            case 1:
                openConfig();
                break;
            case 2:
                openHomepage();
                break;
            case 3:
                openIssues();
                break;
            case 11:
                cycleSort();
                break;
            case 12:
                openCustomize();
                break;
            default:
                break;
        }
    }

    /** Most recent caught error; rendered as a banner. */
    private static String screenError = "";

    /**
     * Follows getCause down to the deepest throwable, stopping on a self-cause, and formats
     * "where: Type - message @ Class.method:line" from that throwable's top frame. The banner
     * shows only the latest error, while stderr gets the full trace of the outer throwable once
     * per site.
     */
    private static void noteError(String where, Throwable t) {
        Throwable root = t;
        while (root.getCause() != null && root.getCause() != root) {
            root = root.getCause();
        }
        StringBuilder sb = new StringBuilder(where).append(": ").append(root.getClass().getSimpleName());
        if (root.getMessage() != null) {
            sb.append(" - ").append(root.getMessage());
        }
        StackTraceElement[] frames = root.getStackTrace();
        if (frames.length > 0) {
            sb.append(" @ ").append(frames[0].getClassName()).append('.').append(frames[0].getMethodName())
                    .append(':').append(frames[0].getLineNumber());
        }
        screenError = sb.toString();
        reportOnce(where, t);
    }

    /**
     * Runs one draw layer and turns a throw into a banner entry, so the layers after it still
     * draw.
     */
    private void stage(String name, Runnable r) {
        try {
            r.run();
        } catch (Throwable t) {
            noteError("draw/" + name, t);
        }
    }

    /** Restore sane GL state so one stage's leaked state can't affect the rest of the frame. */
    private void resetGlForGui() {
        // Puts back modelview mode, the full colour mask, texturing, standard alpha blending,
        // depth writes and a white draw colour, and turns off the scissor. The whole body is in a
        // try block so that a reset can never break the frame.
        try {
            GlStateManager.func_179128_n(GL11.GL_MODELVIEW);
            GlStateManager.func_179135_a(true, true, true, true);
            GlStateManager.func_179098_w();
            GlStateManager.func_179147_l();
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
                    GlStateManager.DestFactor.ZERO);
            GlStateManager.func_179141_d();
            GlStateManager.func_179126_j();
            GlStateManager.func_179132_a(true);
            GlStateManager.func_179089_o();
            GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
            RenderHelper.func_74518_a();
            if (this.field_146297_k != null && this.field_146297_k.field_71460_t != null) {
                this.field_146297_k.field_71460_t.func_78478_c();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Draws the background, the details panel frame, the list, the details, the buttons, the
     * search box and count, and the tooltip, in that order. Each later layer paints over the
     * earlier ones, and GL is reset after the layers most likely to leave state behind.
     */
    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        badgeHovered = false;
        // Cleared every frame, so the banner shows only errors caught during this pass.
        screenError = "";

        // True when field_71441_e is set; it selects the flat dim backdrop below.
        boolean inWorld = field_146297_k != null && field_146297_k.field_71441_e != null;

        // Each visual stage runs isolated: a throw in one layer is logged and
        // the remaining layers still draw.
        stage("background", () -> drawBackgroundStage(partialTicks, inWorld));
        resetGlForGui();

        // Fills the panel with the configured panel colour, then draws four 1px border strips over
        // its edges.
        stage("panel", () -> {
            func_73734_a(detailsX, detailsY, detailsX + detailsW, detailsY + detailsH, ModMenuConfig.panel(0x20202C));
            func_73734_a(detailsX, detailsY, detailsX + detailsW, detailsY + 1, PANEL_BORDER);
            func_73734_a(detailsX, detailsY + detailsH - 1, detailsX + detailsW, detailsY + detailsH, PANEL_BORDER);
            func_73734_a(detailsX, detailsY, detailsX + 1, detailsY + detailsH, PANEL_BORDER);
            func_73734_a(detailsX + detailsW - 1, detailsY, detailsX + detailsW, detailsY + detailsH, PANEL_BORDER);
        });

        // Builds the list here if setup could not; Math.max(60, listW) gives it a usable width
        // even in a cramped layout.
        stage("list", () -> {
            if (modList == null && field_146297_k != null) {
                modList = new ModSlotList(field_146297_k, Math.max(60, listW), field_146295_m, detailsY,
                        detailsY + detailsH, ModMenuConfig.getRowHeightPx());
                refreshList();
            }
            if (modList != null) {
                this.modList.func_148128_a(mouseX, mouseY, partialTicks);
            }
        });
        resetGlForGui();

        stage("details", () -> renderDetails(mouseX, mouseY));
        resetGlForGui();

        // The superclass pass draws the button list.
        stage("buttons", () -> super.func_73863_a(mouseX, mouseY, partialTicks));
        resetGlForGui();

        stage("widgets", () -> {
            if (this.searchBox != null) {
                this.searchBox.func_146194_f();
            }
            drawHeaderExtras();
        });

        // Drawn after everything else so it sits on top; it depends on badgeHovered having been
        // set during the list stage of this pass.
        stage("tooltip", () -> {
            if (badgeHovered) {
                func_146283_a(
                        Collections.singletonList(I18n.func_135052_a("quadeto.has_config")), mouseX, mouseY);
            }
        });

        // Drawn outside any stage, so it appears even when several stages have thrown.
        if (!screenError.isEmpty()) {
            drawErrorOverlay();
        }
    }

    /** The whole backdrop (world dim or menu background), isolated from later layers. */
    private void drawBackgroundStage(float partialTicks, boolean inWorld) {
        // A value of 0 means no custom overlay. In a world, 0x66000000 is used as the default dim
        // and the menu styles are skipped.
        int custom = ModMenuConfig.getDimARGB();
        if (inWorld) {
            func_73734_a(0, 0, field_146294_l, field_146295_m, custom == 0 ? 0x66000000 : custom);
            return;
        }

        switch (ModMenuConfig.getBgStyle()) {
            case PANORAMA:
                // The panorama is tried until its first throw, and the GL state is reset in
                // finally either way. On the frame that fails, the gradient is drawn straight
                // away, so no frame is left blank.
                if (!panoramaDisabled) {
                    try {
                        drawPanoramaBackground(partialTicks);
                    } catch (Throwable t) {
                        panoramaDisabled = true;
                        noteError("drawPanoramaBackground", t);
                    } finally {
                        resetGlForGui();
                    }
                }
                if (panoramaDisabled) {
                    this.func_73733_a(0, 0, field_146294_l, field_146295_m, BG_TOP, BG_BOTTOM);
                }
                if (custom != 0) {
                    func_73734_a(0, 0, field_146294_l, field_146295_m, custom);
                }
                break;
            case SOLID:
                func_73734_a(0, 0, field_146294_l, field_146295_m, 0xFF14141C);
                if (custom != 0) {
                    func_73734_a(0, 0, field_146294_l, field_146295_m, custom);
                }
                break;
            case DIM:
                if (custom != 0) {
                    func_73734_a(0, 0, field_146294_l, field_146295_m, custom);
                }
                break;
            default:
                this.func_73733_a(0, 0, field_146294_l, field_146295_m, BG_TOP, BG_BOTTOM);
                if (custom != 0) {
                    func_73734_a(0, 0, field_146294_l, field_146295_m, custom);
                }
        }
    }

    /**
     * The count is right-aligned 8px left of the customize button at y 17. If the localised format
     * throws, a plain "shown / total" string is used instead.
     */
    private void drawHeaderExtras() {
        if (modList != null && ModMenuConfig.isShowCount()) {
            String label;
            try {
                label = I18n.func_135052_a("quadeto.count", modList.getShownCount(),
                        Loader.instance().getModList().size());
            } catch (Throwable t) {
                label = modList.getShownCount() + " / " + Loader.instance().getModList().size();
            }
            int labelRight = customizeButton != null ? customizeButton.field_146128_h - 8 : field_146294_l - 18;
            this.func_73731_b(this.field_146289_q, label, labelRight - this.field_146289_q.func_78256_a(label), 17,
                    0xA6A6BE);
        }
    }

    /** Shows the most recent caught screen error as a visible banner. */
    private void drawErrorOverlay() {
        // The banner spans the message width plus 8px, capped at field_146294_l, on a 12px strip
        // 14px above the bottom edge.
        try {
            String msg = "QuadeTo: " + screenError;
            int w = this.field_146289_q.func_78256_a(msg) + 8;
            int y = field_146295_m - 14;
            func_73734_a(0, y, Math.min(field_146294_l, w), y + 12, 0xFF7A1A1A);
            this.func_73731_b(this.field_146289_q, msg, 4, y + 2, 0xFFFFFF);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Draws the vanilla-style cube panorama behind the GUI, with a matrix
     * push/pop around each face.
     */
    private void drawPanoramaBackground(float partialTicks) {
        Tessellator tess = Tessellator.func_178181_a();
        BufferBuilder buf = tess.func_178180_c();

        // Saves the projection and the modelview, switches to an 85° perspective, and pops both at
        // the end in reverse order. Math.max(1, ...) keeps the aspect ratio from dividing by zero.
        GlStateManager.func_179128_n(GL11.GL_PROJECTION);
        GlStateManager.func_179094_E();
        GlStateManager.func_179096_D();
        Project.gluPerspective(85.0f, (float) field_146294_l / Math.max(1, field_146295_m), 0.05f, 10.0f);
        GlStateManager.func_179128_n(GL11.GL_MODELVIEW);
        GlStateManager.func_179094_E();
        GlStateManager.func_179096_D();

        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        // Flips 180° about X, tilts by 20 ± 25° on a slow sine, and spins about Y at 0.1° per
        // tick. For example, spin 400 gives sin(1) × 25 + 20 ≈ 41° of tilt.
        GlStateManager.func_179114_b(180.0f, 1.0f, 0.0f, 0.0f);
        float spin = panoramaTimer + partialTicks;
        GlStateManager.func_179114_b(
                MathHelper.func_76126_a(spin / 400.0f) * 25.0f + 20.0f, 1.0f, 0.0f, 0.0f);
        GlStateManager.func_179114_b(-spin * 0.1f, 0.0f, 1.0f, 0.0f);

        GlStateManager.func_179098_w();
        GlStateManager.func_179129_p();
        GlStateManager.func_179132_a(false);
        GlStateManager.func_179097_i();
        GlStateManager.func_179118_c();
        GlStateManager.func_179084_k();
        GlStateManager.func_179135_a(true, true, true, true);

        // Face 0 is unrotated. Faces 1 to 3 turn 90°, 180° and -90° about Y, and faces 4 and 5
        // turn ±90° about X. Each face draws the same unit quad at z = 1 with texture coordinates
        // 0..1, inside its own push and pop.
        for (int face = 0; face < 6; ++face) {
            GlStateManager.func_179094_E();
            if (face == 1) {
                GlStateManager.func_179114_b(90.0f, 0.0f, 1.0f, 0.0f);
            } else if (face == 2) {
                GlStateManager.func_179114_b(180.0f, 0.0f, 1.0f, 0.0f);
            } else if (face == 3) {
                GlStateManager.func_179114_b(-90.0f, 0.0f, 1.0f, 0.0f);
            } else if (face == 4) {
                GlStateManager.func_179114_b(90.0f, 1.0f, 0.0f, 0.0f);
            } else if (face == 5) {
                GlStateManager.func_179114_b(-90.0f, 1.0f, 0.0f, 0.0f);
            }

            field_146297_k.func_110434_K().func_110577_a(PANORAMA_PATHS[face]);
            // Mode 7 is GL_QUADS, with position plus texture vertices.
            buf.func_181668_a(7, DefaultVertexFormats.field_181707_g);
            buf.func_181662_b(-1.0D, -1.0D, 1.0D).func_187315_a(0.0D, 0.0D).func_181675_d();
            buf.func_181662_b(1.0D, -1.0D, 1.0D).func_187315_a(1.0D, 0.0D).func_181675_d();
            buf.func_181662_b(1.0D, 1.0D, 1.0D).func_187315_a(1.0D, 1.0D).func_181675_d();
            buf.func_181662_b(-1.0D, 1.0D, 1.0D).func_187315_a(0.0D, 1.0D).func_181675_d();
            tess.func_78381_a();
            GlStateManager.func_179121_F();
        }

        GlStateManager.func_179128_n(GL11.GL_MODELVIEW);
        GlStateManager.func_179121_F();
        GlStateManager.func_179128_n(GL11.GL_PROJECTION);
        GlStateManager.func_179121_F();
        GlStateManager.func_179128_n(GL11.GL_MODELVIEW);

        field_146297_k.field_71460_t.func_78478_c();

        // Turns back on the state that the face drawing changed, so the later GUI layers draw
        // normally.
        GlStateManager.func_179135_a(true, true, true, true);
        GlStateManager.func_179132_a(true);
        GlStateManager.func_179089_o();
        GlStateManager.func_179126_j();
        GlStateManager.func_179141_d();
        GlStateManager.func_179147_l();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
    }

    /**
     * The header shows the icon, the title, a version pill and the authors, with the mod id below.
     * Then comes a divider and the scrolling, scissored description, its scrollbar, and an
     * optional credits footer.
     */
    private void renderDetails(int mouseX, int mouseY) {
        if (selected == null) {
            String prompt = I18n.func_135052_a("quadeto.select");
            this.func_73732_a(this.field_146289_q, prompt, detailsX + detailsW / 2, detailsY + detailsH / 2 - 5,
                    0x6E6E84);
            return;
        }

        // The same pad and inner width as descX and descW in initGuiInner, so the header lines up
        // with the description.
        int pad = Math.min(14, Math.max(4, detailsW / 6));
        int x = detailsX + pad;
        int y = detailsY + 12;
        int innerW = Math.max(40, detailsW - 28);

        // The icon side is a quarter of the inner width, clamped to 24..52. For example, detailsW
        // 248 gives innerW 220, so the icon is 52 and the header text starts 64px right of it.
        int iconPx = Math.min(52, Math.max(24, innerW / 4));
        drawIcon(selected, x, y, iconPx);

        int headerX = x + iconPx + 12;
        int headerTextW = innerW - (iconPx + 12);
        String title = getDisplayName(selected);
        this.func_73731_b(this.field_146289_q, trimToWidth(title, headerTextW), headerX, y + 2, TEXT_MAIN);

        String version = selected.getVersion() == null ? "?" : selected.getVersion();
        // The pill is the version width plus 12, capped at the header width; the text inside is
        // trimmed 6px narrower.
        int badgeW = Math.min(headerTextW, this.field_146289_q.func_78256_a(version) + 12);
        int badgeY = y + 16;
        func_73734_a(headerX, badgeY, headerX + badgeW, badgeY + 13, ModMenuConfig.panel(0x2E3A5E));
        this.func_73732_a(this.field_146289_q, trimToWidth(version, badgeW - 6), headerX + badgeW / 2,
                badgeY + 3, ModMenuConfig.getAccent());

        List<String> authors = getAuthors(selected);
        if (!authors.isEmpty()) {
            // The joined author list is trimmed to the header width before it goes into the
            // localised template.
            String by = I18n.func_135052_a("quadeto.by", trimToWidth(String.join(", ", authors), headerTextW));
            this.func_73731_b(this.field_146289_q, by, headerX, badgeY + 18, 0xA6A6BE);
        }

        String idLine = "Mod ID: " + selected.getModId();
        this.func_73731_b(this.field_146289_q, trimToWidth(idLine, innerW), x, y + iconPx + 8, 0x6E6E84);

        // The divider sits 10px above the description box.
        int dividerY = descY - 10;
        func_73734_a(x, dividerY, x + innerW, dividerY + 1, PANEL_BORDER);

        // The scissor clips lines that are only partly inside; it is switched off right after the
        // loop.
        enableScissor(descX, descY, descX + descW, descY + descH);
        int textY = descY - detailsScroll;
        for (String line : wrappedDescription) {
            // A line is drawn when any part of it overlaps the box. The scissor trims lines that
            // are only partly inside. The 10px step matches detailsContentHeight in rewrapDescription.
            if (textY + 10 >= descY && textY <= descY + descH) {
                this.func_73731_b(this.field_146289_q, line, descX, textY, 0xD8D8E4);
            }
            textY += 10;
        }
        disableScissor();

        // The bar appears only when the text is taller than the box. The thumb is descH² /
        // content, but at least 16px. Example: descH 64 and content 230 give barH 17 and travel
        // 166, so scroll 83 puts the thumb 23px down.
        if (detailsContentHeight > descH) {
            int barH = Math.max(16, (int) ((float) descH * descH / detailsContentHeight));
            int travel = detailsContentHeight - descH;
            int barY = descY
                    + (travel <= 0 ? 0 : (int) ((float) detailsScroll / travel * (descH - barH)));
            int barX = descX + descW - 3;
            func_73734_a(barX, descY, barX + 3, descY + descH, 0xFF14141C);
            func_73734_a(barX, barY, barX + 3, barY + barH, 0xFF4A4A62);
        }

        // Only the credits go into the footer. They are cut to 120px first, then to innerW, and
        // drawn 6px below the description box.
        ModMetadata md = selected.getMetadata();
        StringBuilder footer = new StringBuilder();
        if (md != null && md.credits != null && !md.credits.trim().isEmpty()) {
            String credits = I18n.func_135052_a("quadeto.credits",
                    this.field_146289_q.func_78269_a(md.credits.trim(), 120));
            footer.append(credits);
        }
        if (footer.length() > 0) {
            this.func_73731_b(this.field_146289_q, trimToWidth(footer.toString(), innerW), x, descY + descH + 6,
                    0x6E6E84);
        }
    }

    /**
     * A null string gives "", so callers never pass null to the font.
     */
    private String trimToWidth(String s, int maxW) {
        if (s == null) {
            return "";
        }
        return this.field_146289_q.func_78269_a(s, maxW);
    }

    /**
     * Turns GUI coordinates into framebuffer pixels using the scale factor. The top is flipped,
     * since glScissor measures from the bottom; with scale 2, bottom 180 and field_71440_d 480,
     * the box starts 120px up.
     */
    private void enableScissor(int left, int top, int right, int bottom) {
        ScaledResolution scaled = new ScaledResolution(field_146297_k);
        int scale = scaled.func_78325_e();
        int scissorTop = field_146297_k.field_71440_d - bottom * scale;
        GL11.glEnable(GL11.GL_SCISSOR_TEST);
        GL11.glScissor(left * scale, scissorTop, (right - left) * scale, (bottom - top) * scale);
    }

    private void disableScissor() {
        GL11.glDisable(GL11.GL_SCISSOR_TEST);
    }

    /**
     * The search box gets the key first. Only a change in its text rebuilds the list, and keys it
     * consumes never reach the superclass handler.
     */
    @Override
    protected void func_73869_a(char typedChar, int keyCode) throws IOException {
        if (this.searchBox != null && this.searchBox.func_146201_a(typedChar, keyCode)) {
            String newText = this.searchBox.func_146179_b();
            if (!newText.equals(filter)) {
                filter = newText;
                refreshList();
            }
            return;
        }
        super.func_73869_a(typedChar, keyCode);
    }

    @Override
    protected void func_73864_a(int mouseX, int mouseY, int mouseButton) throws IOException {
        // The superclass handles the buttons first, then the search box takes or drops focus. A
        // left click on the scrollbar strip starts a drag and skips row selection.
        super.func_73864_a(mouseX, mouseY, mouseButton);
        if (this.searchBox != null) {
            this.searchBox.func_146192_a(mouseX, mouseY, mouseButton);
        }
        if (modList != null) {
            if (mouseButton == 0 && modList.startDrag(mouseX, mouseY)) {
                return;
            }
            modList.handleMouseInput(mouseX, mouseY);
        }
    }

    @Override
    public void func_146274_d() throws IOException {
        super.func_146274_d();

        int wheel = Mouse.getEventDWheel();
        if (wheel == 0) {
            return;
        }
        // Turns raw mouse coordinates into GUI coordinates and flips Y. The description area takes
        // the wheel, with 8px of slack above and below; other wheel events go to the list.
        int mx = Mouse.getEventX() * this.field_146294_l / this.field_146297_k.field_71443_c;
        int my = this.field_146295_m - Mouse.getEventY() * this.field_146295_m / this.field_146297_k.field_71440_d - 1;

        if (mx >= descX && mx <= descX + descW && my >= descY - 8 && my <= descY + descH + 8) {
            // One notch moves 10px, which is exactly one description line.
            int step = wheel > 0 ? -10 : 10;
            int maxScroll = Math.max(0, detailsContentHeight - descH);
            detailsScroll = Math.max(0, Math.min(maxScroll, detailsScroll + step));
        } else if (modList != null) {
            modList.scrollByWheel(wheel);
        }
    }

    /**
     * Each tick advances the panorama and decodes queued icons.
     */
    @Override
    public void func_73876_c() {
        super.func_73876_c();
        panoramaTimer++;
        // Drain queued icon decodes a couple at a time so a large mod list
        // doesn't stall on synchronous jar and PNG I/O.
        pumpIconQueue();
        if (this.searchBox != null) {
            this.searchBox.func_146178_a();
        }
    }

    /**
     * Reports true only while field_71441_e is set.
     */
    @Override
    public boolean func_73868_f() {
        return field_146297_k != null && field_146297_k.field_71441_e != null;
    }

    /**
     * Falls back to the mod id when the name is null, so the sorting and filtering never see null.
     */
    static String getDisplayName(ModContainer mod) {
        String name = mod.getName();
        return name != null ? name : mod.getModId();
    }

    /**
     * Trims the authors and drops blanks. If reading the metadata throws, the authors gathered so
     * far are returned.
     */
    static List<String> getAuthors(ModContainer mod) {
        List<String> out = new ArrayList<String>();
        try {
            ModMetadata md = mod.getMetadata();
            if (md != null && md.authorList != null) {
                for (String author : md.authorList) {
                    if (author != null && !author.trim().isEmpty()) {
                        out.add(author.trim());
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return out;
    }

    /**
     * The description goes through TextFormatting.func_110646_a before it is wrapped. It is null
     * when absent or when reading it throws, and the caller then uses a placeholder.
     */
    static String getDescription(ModContainer mod) {
        try {
            ModMetadata md = mod.getMetadata();
            if (md == null || md.description == null) {
                return null;
            }
            return TextFormatting.func_110646_a(md.description);
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The URL is trimmed, and a blank one becomes null, which leaves the website button disabled.
     */
    static String getUrl(ModContainer mod) {
        try {
            ModMetadata md = mod.getMetadata();
            if (md == null || md.url == null || md.url.trim().isEmpty()) {
                return null;
            }
            return md.url.trim();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The update URL drives the issues button, which is disabled when it is null.
     */
    static String getUpdateUrl(ModContainer mod) {
        try {
            ModMetadata md = mod.getMetadata();
            if (md == null || md.updateUrl == null || md.updateUrl.trim().isEmpty()) {
                return null;
            }
            return md.updateUrl.trim();
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Draws a backing square, the icon stretched to size×size, and a 1px border on top. The colour
     * is set to white before and after, so a tint from earlier draws does not carry over.
     */
    private void drawIcon(ModContainer mod, int x, int y, int size) {
        func_73734_a(x, y, x + size, y + size, ModMenuConfig.panel(0x101018));
        ResourceLocation icon = getOrLoadIcon(mod);
        GlStateManager.func_179098_w();
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        field_146297_k.func_110434_K().func_110577_a(icon);
        func_146110_a(x, y, 0.0F, 0.0F, size, size, size, size);
        GlStateManager.func_179131_c(1f, 1f, 1f, 1f);
        int iconBorder = 0xFF3A3A4E;
        func_73734_a(x, y, x + size, y + 1, iconBorder);
        func_73734_a(x, y + size - 1, x + size, y + size, iconBorder);
        func_73734_a(x, y, x + 1, y + size, iconBorder);
        func_73734_a(x + size - 1, y, x + size, y + size, iconBorder);
    }

    /**
     * The queue holds mods awaiting decode. ICON_QUEUED keeps each mod id from being queued twice,
     * and this class never removes entries from it, so each mod is queued at most once per run.
     */
    private static final ArrayDeque<ModContainer> ICON_QUEUE = new ArrayDeque<ModContainer>();
    private static final Set<String> ICON_QUEUED =
            Collections.newSetFromMap(new HashMap<String, Boolean>());

    /** Returns the cached icon immediately; unseen mods are queued for lazy decode. */
    static ResourceLocation getOrLoadIcon(ModContainer mod) {
        // Never blocks: a mod seen for the first time gets the placeholder now and its real icon
        // on a later tick.
        ResourceLocation cached = ICON_CACHE.get(mod.getModId());
        if (cached != null) {
            return cached;
        }
        ensureMissingIcon();
        if (ICON_QUEUED.add(mod.getModId())) {
            ICON_QUEUE.addLast(mod);
        }
        return MISSING_ICON;
    }

    private static void pumpIconQueue() {
        // At most two decodes per tick; each one is jar and PNG I/O.
        for (int i = 0; i < 2 && !ICON_QUEUE.isEmpty(); ++i) {
            // A defensive check; the loop condition already means a non-empty queue.
            ModContainer next = ICON_QUEUE.pollFirst();
            if (next == null) {
                break;
            }
            // The result is always cached, placeholder included, so getOrLoadIcon stops queueing
            // that mod.
            ICON_CACHE.put(next.getModId(), loadIconNow(next));
        }
    }

    /**
     * Decodes synchronously from the mod's jar or directory and registers the texture as
     * quadeto:modmenu/<modid>.png. Any failure leaves MISSING_ICON cached. The leading slash is
     * removed for jar lookups, and the stream and jar are closed in finally.
     */
    static ResourceLocation loadIconNow(ModContainer mod) {
        ResourceLocation cached = ICON_CACHE.get(mod.getModId());
        if (cached != null) {
            return cached;
        }
        ResourceLocation loc = MISSING_ICON;
        ensureMissingIcon();
        try {
            ModMetadata md = mod.getMetadata();
            String path = md == null ? null : md.logoFile;
            if (path != null && !path.isEmpty()) {
                InputStream in = null;
                JarFile jar = null;
                try {
                    File source = mod.getSource();
                    if (source != null && source.isFile()) {
                        jar = new JarFile(source);
                        // Jar entry names carry no leading slash, so "/logo.png" is looked up as
                        // "logo.png".
                        JarEntry entry = jar.getJarEntry(path.startsWith("/") ? path.substring(1) : path);
                        if (entry != null) {
                            in = jar.getInputStream(entry);
                            BufferedImage img = ImageIO.read(in);
                            if (img != null) {
                                DynamicTexture tex = new DynamicTexture(img);
                                loc = new ResourceLocation("quadeto", "modmenu/" + mod.getModId() + ".png");
                                Minecraft.func_71410_x().func_110434_K().func_110579_a(loc, tex);
                            }
                        }
                    } else if (source != null && source.isDirectory()) {
                        // For a directory source, the logo path is taken relative to that
                        // directory.
                        File f = new File(source, path);
                        if (f.isFile()) {
                            BufferedImage img = ImageIO.read(f);
                            if (img != null) {
                                DynamicTexture tex = new DynamicTexture(img);
                                loc = new ResourceLocation("quadeto", "modmenu/" + mod.getModId() + ".png");
                                Minecraft.func_71410_x().func_110434_K().func_110579_a(loc, tex);
                            }
                        }
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException ignored) {
                        }
                    }
                    if (jar != null) {
                        try {
                            jar.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        ICON_CACHE.put(mod.getModId(), loc);
        return loc;
    }

    /**
     * Builds a 64×64 placeholder with a dark base and a 1px border, and registers it under
     * MISSING_ICON.
     */
    private static void ensureMissingIcon() {
        if (missingIconRegistered) {
            return;
        }
        missingIconRegistered = true;
        try {
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
            int base = 0xFF1C1C28;
            int border = 0xFF4A4A62;
            int faceTop = 0xFF8A8AA8;
            int faceLeft = 0xFF5A5A78;
            int faceRight = 0xFF3C3C52;
            for (int y = 0; y < 64; ++y) {
                for (int x = 0; x < 64; ++x) {
                    int argb = base;
                    if (x == 0 || y == 0 || x == 63 || y == 63) {
                        argb = border;
                    }
                    int dx = x - 32;
                    int dy = y - 34;
                    // This is a diamond centred at (32, 34), 21 rows tall. Its half-width is 10 -
                    // |dy| / 2, so 10 at the middle row and 5 at the ends. Rows above dy -2 take
                    // the top colour; below that, the left and right halves are shaded
                    // differently.
                    if (dy >= -10 && dy <= 10 && Math.abs(dx) <= 10 - Math.abs(dy) / 2) {
                        // Example: at (32, 30) dy is -4, which gives faceTop. At (28, 38) dy is 4
                        // and |dx| is 4, within 10 - 2 = 8, which gives faceLeft.
                        argb = dy < -2 ? faceTop : (dx < 0 ? faceLeft : faceRight);
                    }
                    img.setRGB(x, y, argb);
                }
            }
            DynamicTexture tex = new DynamicTexture(img);
            Minecraft.func_71410_x().func_110434_K().func_110579_a(MISSING_ICON, tex);
            // Binds the new texture and sets linear filtering, so scaled-up draws of the 64px
            // image are smoothed.
            GlStateManager.func_179144_i(tex.func_110552_b());
            GlStateManager.func_187421_b(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
            GlStateManager.func_187421_b(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Keeps GuiSlot's row geometry but replaces its drawing. Rows are drawn by func_192637_a under
     * a scissor, with fade bands, a custom scrollbar, eased wheel scrolling and a draggable thumb.
     * selectedIndex indexes into mods and is set by clicks and by the outer refreshList.
     */
    class ModSlotList extends GuiSlot {
        /**
         * Replaced as a whole by setMods on each refreshList.
         */
        private List<ModContainer> mods = Collections.emptyList();
        /**
         * A value of -1 means no row is highlighted.
         */
        private int selectedIndex = -1;
        /**
         * A value of -1 means no scroll animation is pending.
         */
        private int scrollTarget = -1;
        private boolean dragging;
        /**
         * Distance from the thumb top to the grab point, kept within 0..thumb height.
         */
        private int dragOffset;

        /**
         * The horizontal bounds are set from listX so the list sits at the left pad rather than
         * where the superclass would place it.
         */
        ModSlotList(Minecraft mc, int width, int height, int top, int bottom, int slotHeight) {
            super(mc, width, height, top, bottom, slotHeight);
            this.field_148152_e = PrettyModListGui.this.listX;
            this.field_148151_d = PrettyModListGui.this.listX + width;
            this.func_193651_b(false);
        }

        /**
         * Keeps selectedIndex unless it falls past the end of the new list, in which case it moves
         * to 0, or to -1 when the list is empty.
         */
        void setMods(List<ModContainer> mods) {
            this.mods = mods;
            if (selectedIndex >= mods.size()) {
                selectedIndex = mods.isEmpty() ? -1 : 0;
            }
        }

        int getShownCount() {
            return mods.size();
        }

        /**
         * Reverses the row placement. Example: top 40, scroll 0, header 0 and slot height 36 put
         * mouseY 120 at (120 - 44) / 36 = 2. Integer division truncates toward zero, so a point up
         * to 3px above the first row still maps to row 0.
         */
        int slotIndexAt(int mouseX, int mouseY) {
            if (mouseX < this.field_148152_e || mouseX >= this.field_148151_d || mouseY < this.field_148153_b
                    || mouseY >= this.field_148154_c) {
                return -1;
            }
            int baseY = this.field_148153_b + 4 - (int) this.field_148169_q;
            int index = (mouseY - baseY - this.field_148160_j) / this.field_148149_f;
            if (index < 0 || index >= this.func_148127_b()) {
                return -1;
            }
            return index;
        }

        /**
         * Reads LWJGL's current mouse event, so it means something only when called while a press
         * is being handled. A click on a row's config badge selects that mod and opens its config;
         * any other click goes through normal row selection.
         */
        void handleMouseInput(int mouseX, int mouseY) {
            boolean pressedNow = Mouse.getEventButtonState() && Mouse.getEventButton() == 0;
            if (!pressedNow) {
                return;
            }

            int index = slotIndexAt(mouseX, mouseY);
            if (index < 0) {
                return;
            }

            if (ModMenuConfig.isShowBadge() && hasConfig(mods.get(index))) {
                // The icon is placed as func_192637_a draws it: 12 px in, centred in the row content.
                int iconPx = ModMenuConfig.getIconPxForRow(field_148149_f - 4);
                int rowTop = this.field_148153_b + 4 - (int) this.field_148169_q + index * this.field_148149_f
                        + this.field_148160_j;
                // Row pad 6 plus icon pad 6, the same left offset func_192637_a uses for iconX.
                int iconX = this.field_148152_e + 6 + 6;
                int iconY = rowTop + (field_148149_f - 4 - Math.max(iconPx, 1)) / 2;
                if (iconPx > 0 && CrystalBadge.isHovered(iconX, iconY, iconPx, mouseX, mouseY)) {
                    selectedIndex = index;
                    PrettyModListGui.this.onModSelected(mods.get(index));
                    PrettyModListGui.this.openConfigFor(mods.get(index));
                    return;
                }
            }

            this.func_148144_a(index, false, mouseX, mouseY);
        }

        /**
         * Adds the delta, then calls func_148121_k, as setScroll does.
         */
        @Override
        public void func_148145_f(int scroll) {
            this.field_148169_q = this.field_148169_q + scroll;
            this.func_148121_k();
        }

        /**
         * Mouse wheel: moves the scroll target by half a row (at least 6px);
         * {@link #tickScroll} then eases toward it.
         */
        void scrollByWheel(int wheel) {
            int max = this.func_148135_f();
            if (max <= 0) {
                return;
            }
            // Builds on the pending target rather than the current offset, so quick notches add
            // up. Example: slot height 36 gives jump 18, so two notches down from 0 aim at 36,
            // clamped to 0..max.
            int base = scrollTarget >= 0 ? scrollTarget : this.func_148148_g();
            int jump = Math.max(6, field_148149_f / 2);
            int target = base + (wheel > 0 ? -jump : jump);
            if (target < 0) {
                target = 0;
            }
            if (target > max) {
                target = max;
            }
            scrollTarget = target;
        }

        /** Animates toward {@link #scrollTarget} and applies any active drag. */
        private void tickScroll(int mouseX, int mouseY) {
            // Letting go of the button ends the drag. While dragging, the thumb's position maps
            // linearly onto 0..max and any wheel animation is cancelled.
            if (dragging) {
                if (!Mouse.isButtonDown(0)) {
                    dragging = false;
                    return;
                }
                int max = this.func_148135_f();
                if (max <= 0) {
                    return;
                }
                // Example: a 160px track over 400px of content gives thumb 64 and range 96, so
                // relY 48 lands halfway, at max / 2.
                int trackLen = this.field_148154_c - this.field_148153_b;
                int thumb = Math.max(16, trackLen * trackLen / Math.max(1, this.func_148138_e()));
                int range = Math.max(1, trackLen - thumb);
                int relY = mouseY - this.field_148153_b - dragOffset;
                int value = (int) ((float) relY * max / range);
                if (value < 0) {
                    value = 0;
                }
                if (value > max) {
                    value = max;
                }
                scrollTarget = -1;
                setScroll(value);
                return;
            }
            if (scrollTarget < 0) {
                return;
            }
            int max = this.func_148135_f();
            if (scrollTarget > max) {
                scrollTarget = max;
            }
            int current = this.func_148148_g();
            int diff = scrollTarget - current;
            if (diff == 0) {
                scrollTarget = -1;
                return;
            }
            // ease a third of the remaining distance each frame, min 2px, snap close
            int step = Math.abs(diff) / 3;
            if (step < 2) {
                step = 2;
            }
            if (step > Math.abs(diff)) {
                step = Math.abs(diff);
            }
            this.func_148145_f(diff > 0 ? step : -step);
        }

        private void setScroll(int value) {
            this.field_148169_q = value;
            this.func_148121_k();
        }

        /**
         * Maps offset 0..max onto the track from its top to its bottom minus barH, clamped.
         * Example: track 160, barH 64, max 240 and offset 120 give 96 × 120 / 240 = 48px below the
         * top.
         */
        private int barTop(int barH, int max) {
            int trackLen = Math.max(1, this.field_148154_c - this.field_148153_b - barH);
            int top = (int) ((float) (this.func_148148_g() * trackLen) / Math.max(1, max)) + this.field_148153_b;
            if (top < this.field_148153_b) {
                top = this.field_148153_b;
            }
            if (top > this.field_148154_c - barH) {
                top = this.field_148154_c - barH;
            }
            return top;
        }

        /**
         * The hit zone runs from 3px left of the 5px bar column to 8px right of barX, over the
         * whole track height. A click on the track outside the thumb clamps dragOffset to 0 or
         * barH, so the thumb's top or bottom jumps under the cursor on the next frame.
         */
        boolean startDrag(int mouseX, int mouseY) {
            int max = this.func_148135_f();
            if (max <= 0) {
                return false;
            }
            int barX = this.field_148151_d - 6;
            if (mouseX < barX - 3 || mouseX > barX + 8 || mouseY < this.field_148153_b
                    || mouseY > this.field_148154_c) {
                return false;
            }
            int trackLen = this.field_148154_c - this.field_148153_b;
            // Same thumb formula as drawEdgeScrollbar, so the grab area matches the drawn thumb.
            int barH = Math.max(16, trackLen * trackLen / Math.max(1, this.func_148138_e()));
            // Anchor the grab at wherever the user clicked inside the thumb,
            // so it tracks 1:1 with no jump to the bar's center.
            dragOffset = mouseY - barTop(barH, max);
            if (dragOffset < 0) {
                dragOffset = 0;
            }
            if (dragOffset > barH) {
                dragOffset = barH;
            }
            dragging = true;
            return true;
        }

        /**
         * Clips row rendering to the list viewport so rows scrolled past the
         * top/bottom never paint outside the list.
         */
        private void enableListScissor() {
            ScaledResolution scaled = new ScaledResolution(this.field_148161_k);
            int scale = scaled.func_78325_e();
            // Keeps a 1px inset at the top and bottom so the border lines stay visible. The Y
            // value is flipped because glScissor counts from the bottom.
            int top = this.field_148161_k.field_71440_d - (this.field_148154_c - 1) * scale;
            GL11.glEnable(GL11.GL_SCISSOR_TEST);
            GL11.glScissor(this.field_148152_e * scale, top,
                    Math.max(0, (this.field_148151_d - this.field_148152_e) * scale),
                    Math.max(0, (this.field_148154_c - 1 - (this.field_148153_b + 1)) * scale));
        }

        private void disableListScissor() {
            GL11.glDisable(GL11.GL_SCISSOR_TEST);
        }

        @Override
        protected int func_148127_b() {
            return mods.size();
        }

        @Override
        public int func_148139_c() {
            // Reserve the right edge for the scrollbar so rows never span under it.
            return Math.max(20, field_148151_d - field_148152_e - 12);
        }

        @Override
        protected void func_148144_a(int index, boolean doubleClick, int mouseX, int mouseY) {
            // Out-of-range indices are ignored, so a stale click after the list shrinks does
            // nothing.
            if (index < 0 || index >= mods.size()) {
                return;
            }
            selectedIndex = index;
            PrettyModListGui.this.onModSelected(mods.get(index));
        }

        @Override
        protected boolean func_148131_a(int index) {
            return index == selectedIndex;
        }

        @Override
        protected void func_148123_a() {
            // Fills the list area with the panel colour and draws a 1px border around it.
            func_73734_a(this.field_148152_e, this.field_148153_b, this.field_148151_d, this.field_148154_c,
                    ModMenuConfig.panel(0x181820));
            int b = 0xFF2E2E3E;
            func_73734_a(this.field_148152_e, this.field_148153_b, this.field_148151_d, this.field_148153_b + 1, b);
            func_73734_a(this.field_148152_e, this.field_148154_c - 1, this.field_148151_d, this.field_148154_c, b);
            func_73734_a(this.field_148152_e, this.field_148153_b, this.field_148152_e + 1, this.field_148154_c, b);
            func_73734_a(this.field_148151_d - 1, this.field_148153_b, this.field_148151_d, this.field_148154_c, b);
        }

        @Override
        protected void drawContainerBackground(Tessellator tess) {
        }

        @Override
        protected void func_148136_c(int startY, int endY, int startAlpha, int endAlpha) {
        }

        @Override
        protected void func_192637_a(int index, int x, int y, int contentY, int mouseX, int mouseY,
                float partialTicks) {
            if (index < 0 || index >= mods.size()) {
                return;
            }

            // Skips rows that fall wholly outside the list, beyond its 1px border.
            if (y + contentY <= this.field_148153_b + 1 || y >= this.field_148154_c - 1) {
                return;
            }

            ModContainer mod = mods.get(index);
            boolean selected = index == selectedIndex;
            boolean hovered = mouseX >= this.field_148152_e && mouseX < this.field_148151_d && mouseY >= y
                    && mouseY < y + contentY;

            int pad = 6;
            int scrollW = 8;
            int left = this.field_148152_e + pad;
            int right = this.field_148151_d - scrollW;
            int innerW = right - left;

            int panelColor;
            if (selected) {
                panelColor = ModMenuConfig.panel(0x2A3A5E);
            } else if (hovered) {
                panelColor = ModMenuConfig.panel(0x23232F);
            } else {
                panelColor = index % 2 == 0 ? ModMenuConfig.panel(0x1B1B26) : ModMenuConfig.panel(0x1E1E29);
            }
            func_73734_a(left, y, right, y + contentY, panelColor);
            if (selected) {
                func_73734_a(left, y, left + 3, y + contentY, ModMenuConfig.getAccentARGB());
            }

            // An icon size of 0 turns icons off. iconX is then set so that textX lands at left +
            // 2: (left + 2 - 8) + 0 + 8.
            int logoPx = ModMenuConfig.getIconPxForRow(contentY);
            int iconGap = 8;
            int iconX = left + pad;
            int iconY = y + (contentY - Math.max(logoPx, 1)) / 2;
            if (logoPx > 0) {
                PrettyModListGui.this.drawIcon(mod, iconX, iconY, logoPx);
            } else {
                iconX = left + 2 - iconGap;
            }

            int textX = iconX + logoPx + iconGap;
            // Text width runs from textX to the row's right edge, less 4px.
            int textW = innerW - (textX - left) - 4;

            FontRenderer font = PrettyModListGui.this.field_146289_q;
            String name = getDisplayName(mod);

            StringBuilder sub = new StringBuilder();
            if (ModMenuConfig.isShowVersion()) {
                sub.append(mod.getVersion() == null ? "?" : mod.getVersion());
            }
            if (ModMenuConfig.isShowAuthors()) {
                List<String> authors = getAuthors(mod);
                if (!authors.isEmpty()) {
                    if (sub.length() > 0) {
                        sub.append("  \u2022  ");
                    }
                    sub.append(String.join(", ", authors));
                }
            }

            String subtitle = sub.toString();

            // Two lines need at least 34px of content. Example: contentY 36 puts the name at y + 7
            // and the subtitle at y + 19; otherwise the name alone is centred at y + 14.
            if (!subtitle.isEmpty() && contentY >= 34) {
                int nameY = y + Math.max(4, (contentY - 22) / 2);
                PrettyModListGui.this.func_73731_b(font, font.func_78269_a(name, textW), textX, nameY, TEXT_MAIN);
                PrettyModListGui.this.func_73731_b(font, font.func_78269_a(subtitle, textW), textX, nameY + 12,
                        0x9A9AB0);
            } else {
                int nameY = y + (contentY - 8) / 2;
                PrettyModListGui.this.func_73731_b(font, font.func_78269_a(name, textW), textX, nameY, TEXT_MAIN);
            }

            // The badge is drawn over the icon, and its hover flag is passed out for the tooltip
            // stage.
            if (ModMenuConfig.isShowBadge() && logoPx > 0 && hasConfig(mod)) {
                boolean badgeHover = CrystalBadge.isHovered(iconX, iconY, logoPx, mouseX, mouseY);
                CrystalBadge.draw(mod.getModId(), iconX, iconY, logoPx, badgeHover);
                if (badgeHover) {
                    PrettyModListGui.this.badgeHovered = true;
                }
            }
        }

        @Override
        public void func_148128_a(int mouseX, int mouseY, float partialTicks) {
            // Does nothing while field_178041_q is false. Scroll easing or dragging is applied
            // before the rows are placed, so the rows draw at this frame's offset.
            if (!this.field_178041_q) {
                return;
            }
            this.field_148150_g = mouseX;
            this.field_148162_h = mouseY;
            tickScroll(mouseX, mouseY);
            this.func_148123_a();
            this.func_148121_k();

            GlStateManager.func_179140_f();
            GlStateManager.func_179106_n();
            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();
            this.drawContainerBackground(tess);

            int rowLeft = this.field_148152_e + this.field_148155_a / 2 - this.func_148139_c() / 2 + 2;
            // The same base row position that slotIndexAt and handleMouseInput use, so hits line
            // up with what is drawn.
            int rowTop = this.field_148153_b + 4 - (int) this.field_148169_q;

            if (this.field_148165_u) {
                this.func_148129_a(rowLeft, rowTop, tess);
            }
            this.func_192638_a(rowLeft, rowTop, mouseX, mouseY, partialTicks);

            GlStateManager.func_179097_i();
            GlStateManager.func_179147_l();
            // Colour blends normally while the destination alpha is kept as it is.
            GlStateManager.func_187428_a(GlStateManager.SourceFactor.SRC_ALPHA,
                    GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ZERO,
                    GlStateManager.DestFactor.ONE);
            GlStateManager.func_179118_c();
            GlStateManager.func_179103_j(GL11.GL_SMOOTH);
            GlStateManager.func_179090_x();
            // Fade bands and the scrollbar appear only when the panel alpha is above 0. Each band
            // is an eighth of the list height, clamped to 2..8px.
            int panelA = ModMenuConfig.getPanelAlpha();
            if (panelA > 0) {
                int band = Math.min(8, Math.max(2, (this.field_148154_c - this.field_148153_b) / 8));
                // Top band: dark at the top edge, fading out downward.
                buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
                buf.func_181662_b(this.field_148152_e, this.field_148153_b + band, 0)
                        .func_187315_a(0.0D, 1.0D).func_181669_b(0, 0, 0, 0).func_181675_d();
                buf.func_181662_b(this.field_148151_d, this.field_148153_b + band, 0)
                        .func_187315_a(1.0D, 1.0D).func_181669_b(0, 0, 0, 0).func_181675_d();
                buf.func_181662_b(this.field_148151_d, this.field_148153_b, 0)
                        .func_187315_a(1.0D, 0.0D).func_181669_b(0, 0, 0, panelA).func_181675_d();
                buf.func_181662_b(this.field_148152_e, this.field_148153_b, 0)
                        .func_187315_a(0.0D, 0.0D).func_181669_b(0, 0, 0, panelA).func_181675_d();
                tess.func_78381_a();
                // Bottom band: dark at the bottom edge, fading out upward.
                buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
                buf.func_181662_b(this.field_148152_e, this.field_148154_c, 0)
                        .func_187315_a(0.0D, 1.0D).func_181669_b(0, 0, 0, panelA).func_181675_d();
                buf.func_181662_b(this.field_148151_d, this.field_148154_c, 0)
                        .func_187315_a(1.0D, 1.0D).func_181669_b(0, 0, 0, panelA).func_181675_d();
                buf.func_181662_b(this.field_148151_d, this.field_148154_c - band, 0)
                        .func_187315_a(1.0D, 0.0D).func_181669_b(0, 0, 0, 0).func_181675_d();
                buf.func_181662_b(this.field_148152_e, this.field_148154_c - band, 0)
                        .func_187315_a(0.0D, 0.0D).func_181669_b(0, 0, 0, 0).func_181675_d();
                tess.func_78381_a();
            }
            drawEdgeScrollbar(panelA);
            this.func_148142_b(mouseX, mouseY);

            GlStateManager.func_179098_w();
            GlStateManager.func_179103_j(GL11.GL_FLAT);
            GlStateManager.func_179141_d();
            GlStateManager.func_179084_k();
        }

        /**
         * Scroll bar on the list's right edge: a dark gutter with a grey thumb,
         * both drawn at the given panel alpha.
         */
        private void drawEdgeScrollbar(int a) {
            // The gutter and the thumb go into one quad batch, with the thumb second so it draws
            // on top.
            int max = this.func_148135_f();
            if (max <= 0 || a <= 0) {
                return;
            }
            int content = this.func_148138_e();
            int track = this.field_148154_c - this.field_148153_b;
            int barH = Math.max(16, track * track / content);
            int barY = barTop(barH, max);

            int barX = this.field_148151_d - 6;
            int barW = 5;

            Tessellator tess = Tessellator.func_178181_a();
            BufferBuilder buf = tess.func_178180_c();
            buf.func_181668_a(GL11.GL_QUADS, DefaultVertexFormats.field_181709_i);
            buf.func_181662_b(barX, this.field_148154_c, 0).func_187315_a(0.0D, 1.0D)
                    .func_181669_b(0, 0, 0, a).func_181675_d();
            buf.func_181662_b(barX + barW, this.field_148154_c, 0).func_187315_a(1.0D, 1.0D)
                    .func_181669_b(0, 0, 0, a).func_181675_d();
            buf.func_181662_b(barX + barW, this.field_148153_b, 0).func_187315_a(1.0D, 0.0D)
                    .func_181669_b(0, 0, 0, a).func_181675_d();
            buf.func_181662_b(barX, this.field_148153_b, 0).func_187315_a(0.0D, 0.0D)
                    .func_181669_b(0, 0, 0, a).func_181675_d();
            buf.func_181662_b(barX, barY + barH, 0).func_187315_a(0.0D, 1.0D)
                    .func_181669_b(128, 128, 128, a).func_181675_d();
            buf.func_181662_b(barX + barW, barY + barH, 0).func_187315_a(1.0D, 1.0D)
                    .func_181669_b(128, 128, 128, a).func_181675_d();
            buf.func_181662_b(barX + barW, barY, 0).func_187315_a(1.0D, 0.0D)
                    .func_181669_b(128, 128, 128, a).func_181675_d();
            buf.func_181662_b(barX, barY, 0).func_187315_a(0.0D, 0.0D)
                    .func_181669_b(128, 128, 128, a).func_181675_d();
            tess.func_78381_a();
        }

        @Override
        protected void func_192638_a(int left, int top, int mouseX, int mouseY, float partialTicks) {
            // Rows wholly outside the viewport are skipped. The scissor is switched off in
            // finally, even if a row throws.
            int rows = func_148127_b();
            enableListScissor();
            try {
                for (int i = 0; i < rows; i++) {
                    // Each row's content leaves a 4px gap before the next slot.
                    int rowY = top + i * this.field_148149_f + this.field_148160_j;
                    int contentY = this.field_148149_f - 4;
                    if (rowY > this.field_148154_c || rowY + contentY < this.field_148153_b) {
                        continue;
                    }
                    this.func_192637_a(i, left, rowY, contentY, mouseX, mouseY, partialTicks);
                }
            } finally {
                disableListScissor();
            }
        }

        @Override
        protected int func_148138_e() {
            // Rows times slot height plus the header; this total sets the scroll range and the
            // thumb size.
            return this.func_148127_b() * this.field_148149_f + this.field_148160_j;
        }

    }
}
