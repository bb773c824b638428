// Stand-in for Minecraft (not the real game): a mouse button press or release at a position.
package net.minecraft.client.input;

public record MouseButtonEvent(double x, double y, int button) {
}
