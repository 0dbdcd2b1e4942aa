// Stand-in for Minecraft Forge 1.8
package net.minecraft.client.gui;

public class GuiMainMenu {
}
