// Stand-in for Minecraft Forge 1.8
package net.minecraft.command;

/**
 * Unlike Minecraft's, which implements ICommand, this stub implements no interface.
 */
public abstract class CommandBase {

    public abstract int func_82362_a();

    public abstract String func_71518_a(ICommandSender sender);

    public abstract String func_71517_b();

    public abstract void func_71515_b(ICommandSender sender, String[] args) throws CommandException;
}
