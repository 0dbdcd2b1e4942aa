/*
 * Chat command that stores the Beam username used for password login and compared by
 * BCHandler.sendText with the current channel.
 */
package MelbeRo;

import Utils.ChatHandler;
import Utils.ConfigHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class SetUsername extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bcuser name";
    }

    @Override
    public String func_71517_b() {
        return "bcuser";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Only the first argument is used; the reply echoes it rather than re-reading the config.
        if (args.length > 0) {
            ConfigHandler.set("username", args[0]);
            ChatHandler.sendChat("Beam username set to " + args[0]);
        }
    }
}
