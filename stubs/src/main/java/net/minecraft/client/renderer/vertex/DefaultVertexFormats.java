// Stand-in for Minecraft (not the real game): the older client API's vertex layouts.
package net.minecraft.client.renderer.vertex;

public final class DefaultVertexFormats {

    /** POSITION_TEX and POSITION_TEX_COLOR. */
    public static final VertexFormat field_181707_g = new VertexFormat("position_tex");
    public static final VertexFormat field_181709_i = new VertexFormat("position_tex_color");

    private DefaultVertexFormats() {
    }
}
