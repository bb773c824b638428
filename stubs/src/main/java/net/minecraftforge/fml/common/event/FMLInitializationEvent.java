// Stand-in for Forge (not the real loader): handed to each @Mod.EventHandler taking it, after
// pre-init; the stand-in client is the client side.
package net.minecraftforge.fml.common.event;

import net.minecraftforge.fml.relauncher.Side;

public class FMLInitializationEvent {

    private final Side side;

    public FMLInitializationEvent() {
        this(Side.CLIENT);
    }

    /** Host: an init event for the given side. */
    public FMLInitializationEvent(Side side) {
        this.side = side;
    }

    public Side getSide() {
        return side;
    }
}
