// Stand-in for Forge (not the real loader): handed to each @Mod.EventHandler taking it, after
// pre-init; the stand-in client is the client side.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.relauncher.Side;

public class FMLInitializationEvent {

    public Side getSide() {
        return Side.CLIENT;
    }
}
