/*
 * Chat command that stores the Beam login password in the config, where HTTP.Login reads it for
 * the next password login.
 */
package MelbeRo;

import Utils.ChatHandler;
import Utils.ConfigHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class SetPassword extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bcpass password";
    }

    @Override
    public String func_71517_b() {
        return "bcpass";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Only the first argument is kept; with none, nothing is saved and no message is shown.
        if (args.length > 0) {
            ConfigHandler.set("password", args[0]);
            ChatHandler.sendChat("Beam password saved");
        }
    }
}
