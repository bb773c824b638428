// Stand-in for Minecraft (not the real game): the older client API's world; only its presence matters.
package net.minecraft.client.multiplayer;

public class WorldClient {
}
