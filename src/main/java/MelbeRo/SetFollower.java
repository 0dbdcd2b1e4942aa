/*
 * Chat command that saves the follow announcement template under the config key follow and echoes
 * it back; BCHandler.onMessage later replaces _follower_ in it with the new follower's name.
 */
package MelbeRo;

import Store.CentralStore;

import Utils.ChatHandler;
import Utils.ConfigHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;

public class SetFollower extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;
    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "/bcfollow [text with _follower_]";
    }

    @Override
    public String func_71517_b() {
        return "bcfollow";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) {
        // An empty template makes BCHandler.sendText skip follow announcements.
        ConfigHandler.set("follow", CentralStore.fuseArray(args, 0));
        ChatHandler.sendChat("Follow text set to: " + ConfigHandler.getTextOnFollow());
    }
}
