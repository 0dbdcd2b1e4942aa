/*
 * Chat command that closes both Beam sockets and reports it.
 */
package MelbeRo;

import Utils.BCHandler;
import Utils.ChatHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class disconnect extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bcdisconnect";
    }

    @Override
    public String func_71517_b() {
        return "bcdisconnect";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Disconnect clears StayConnected before closing, so onClose does not start a reconnect;
        // the reply is sent even if nothing was open.
        BCHandler.Disconnect();
        ChatHandler.sendChat("Disconnected from Beam");
    }
}
