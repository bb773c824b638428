// Stand-in for Forge (not the real loader): which side of the game is running.
package net.minecraftforge.fml.relauncher;

public enum Side {
    CLIENT,
    SERVER
}
