// Stand-in for Minecraft (not the real game): the world the client is in; only its presence matters.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
