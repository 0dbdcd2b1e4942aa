// Stand-in for Minecraft Forge 1.8
package net.minecraft.command;

public class CommandException extends Exception {
}
