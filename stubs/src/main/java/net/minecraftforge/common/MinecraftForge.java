// SKELETON (to be replaced): Stand-in for Forge, older event bus.
package net.minecraftforge.common;

public class MinecraftForge {
    public static final Bus EVENT_BUS = new Bus();

    public static class Bus {
        public boolean post(Object event) {
            return false;
        }
    }
}
