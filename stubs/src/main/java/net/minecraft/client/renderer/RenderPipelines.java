// Stand-in for Minecraft (not the real game): the render pipelines; drawing on the stand-in window
// does not depend on them.
package net.minecraft.client.renderer;

public final class RenderPipelines {

    /** Textured GUI quads. */
    public static final String GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {
    }
}
