// SKELETON (being written)
package net.minecraft.client.gui;
public class Font { }
