/*
 * Chat command that finishes a two-factor login with the given code and then connects to Beam.
 */
package MelbeRo;

import Store.CentralStore;

import Utils.BCHandler;
import Utils.ChatHandler;
import Utils.HTTP;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class TwoFactorLogin extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bclogin code";
    }

    @Override
    public String func_71517_b() {
        return "bclogin";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        if (args.length > 0) {
            // Network work runs on the pool; Connect returns its own errors as text, so the catch
            // mostly reports Login failures, such as a wrong code.
            CentralStore.threadPool.submit(() -> {
                try {
                    new HTTP().Login(args[0]);
                    ChatHandler.sendChat(BCHandler.Connect());
                } catch (Exception e) {
                    ChatHandler.sendChat("Beam login refused: " + e.getMessage());
                }
            });
        }
    }
}
