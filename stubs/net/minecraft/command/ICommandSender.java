// Stand-in for Minecraft Forge 1.8
package net.minecraft.command;

import net.minecraft.util.ChatComponentText;

public interface ICommandSender {

    void func_145747_a(ChatComponentText text);
}
