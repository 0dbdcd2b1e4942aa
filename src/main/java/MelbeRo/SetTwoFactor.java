/*
 * Chat command that stores whether the Beam login uses a two-factor code.
 */
package MelbeRo;

import Utils.ChatHandler;
import Utils.ConfigHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class SetTwoFactor extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bctwofactor true|false";
    }

    @Override
    public String func_71517_b() {
        return "bctwofactor";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length > 0) {
            ConfigHandler.set("twofactor", args[0]);
            // The raw argument is stored but the reply shows Boolean.valueOf of it, so
            // /bctwofactor yes reports false; only true, in any letter case, counts.
            ChatHandler.sendChat("Beam TwoFactor set to " + ConfigHandler.getTwoFactor());
        }
    }
}
