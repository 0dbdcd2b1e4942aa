/*
 * Chat command that saves the subscription announcement template under the key sub;
 * BCHandler.onMessage fills in _subscriber_ with the subscriber's name on each subscribed event.
 */
package MelbeRo;

import Store.CentralStore;

import Utils.ChatHandler;
import Utils.ConfigHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class SetSub extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bcsub [text with _subscriber_]";
    }

    @Override
    public String func_71517_b() {
        return "bcsub";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        ConfigHandler.set("sub", CentralStore.fuseArray(args, 0));
        // Reading the value back from ConfigHandler shows the text as it was stored.
        ChatHandler.sendChat("Sub text set to: " + ConfigHandler.getTextOnSub());
    }
}
