// Stand-in for Minecraft (not the real game): the title panorama's six faces, by base location.
package net.minecraft.client.renderer;

import net.minecraft.resources.Identifier;

public class CubeMap {

    final Identifier base;

    public CubeMap(Identifier base) {
        this.base = base;
    }
}
