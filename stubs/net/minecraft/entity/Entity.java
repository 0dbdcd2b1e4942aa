// Stand-in for Minecraft Forge 1.8
package net.minecraft.entity;

import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

/**
 * Minecraft's Entity is abstract and built from a World; this stub is concrete and holds only a
 * name.
 */
public class Entity implements ICommandSender {

    public final String name;

    public Entity(String name) {
        this.name = name;
    }

    @Override
    public void func_145747_a(ChatComponentText text) {
        System.out.println(text);
    }
}
