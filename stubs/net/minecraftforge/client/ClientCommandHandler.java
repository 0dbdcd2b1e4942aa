// Stand-in for Minecraft Forge 1.8
package net.minecraftforge.client;

import java.util.Arrays;
import java.util.HashMap;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.util.ChatComponentText;

public class ClientCommandHandler {

    public static final ClientCommandHandler instance = new ClientCommandHandler();
    private final HashMap<String, CommandBase> commands = new HashMap<>();

    public void func_71560_a(CommandBase command) {
        // Only the primary name is stored; Forge's handler also registers each alias.
        commands.put(command.func_71517_b(), command);
    }

    public void executeCommand(ICommandSender sender, String line) throws CommandException {
        String[] args = line.substring(1).split(" ");
        CommandBase command = commands.get(args[0]);
        if (command == null) {
            sender.func_145747_a(new ChatComponentText("Unknown command: " + args[0]));
        } else {
            command.func_71515_b(sender, Arrays.copyOfRange(args, 1, args.length));
        }
    }
}
