// Stand-in for Forge (not the real loader): screen events. Opening is posted by Minecraft.setScreen;
// the screen shown is the event's new screen afterwards.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.screens.Screen;
import net.minecraftforge.eventbus.api.bus.EventBus;

public class ScreenEvent {

    /** A screen is about to open. */
    public static class Opening {

        public static final EventBus<Opening> BUS = EventBus.create(Opening.class);

        private final Screen currentScreen;
        private Screen newScreen;

        public Opening(Screen currentScreen, Screen newScreen) {
            this.currentScreen = currentScreen;
            this.newScreen = newScreen;
        }

        public Screen getCurrentScreen() {
            return currentScreen;
        }

        public Screen getNewScreen() {
            return newScreen;
        }

        public void setNewScreen(Screen newScreen) {
            this.newScreen = newScreen;
        }
    }
}
