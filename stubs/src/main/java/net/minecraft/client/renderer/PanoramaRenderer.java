// Stand-in for Minecraft (not the real game): draws the title panorama. The vanilla panorama art is
// not there, so it draws the first face's texture when one is registered, else a blank placeholder.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.Identifier;

public class PanoramaRenderer {

    private final CubeMap cubeMap;

    public PanoramaRenderer(CubeMap cubeMap) {
        this.cubeMap = cubeMap;
    }

    public void render(GuiGraphics graphics, int width, int height, boolean spin) {
        Identifier face = Identifier.fromNamespaceAndPath(cubeMap.base.namespace(), cubeMap.base.path() + "_0.png");
        if (Minecraft.getInstance().getTextureManager().getTexture(face.toString()) != null) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, face, 0, 0, 0, 0, width, height, width, height);
        }
    }
}
