// Stand-in for Minecraft Forge 1.8
package net.minecraftforge.event;

/**
 * Forge's message, username and player fields are absent here.
 */
public class ServerChatEvent {
}
