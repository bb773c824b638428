// SKELETON (being written)
package net.minecraftforge.client.event;
import net.minecraft.client.gui.screens.Screen;
public class ScreenEvent {
  public static class Opening { 
    public static final Bus BUS = new Bus();
    private Screen n; public Opening(Screen c, Screen n) { this.n = n; } public Screen getNewScreen() { return n; } }
  public static class Bus { public void post(Object o) { } }
}
