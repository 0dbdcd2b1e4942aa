/*
 * Chat command that (re)connects to Beam on the shared thread pool and shows Connect's result text
 * in chat.
 */
package MelbeRo;

import Store.CentralStore;

import Utils.BCHandler;
import Utils.ChatHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class manualConnect extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bcconnect";
    }

    @Override
    public String func_71517_b() {
        return "bcconnect";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // Connect disconnects first, so running it while connected rebuilds both sockets.
        CentralStore.threadPool.submit(() -> ChatHandler.sendChat(BCHandler.Connect()));
    }
}
