/*
 * Client command that joins all its arguments with single spaces and passes the text to
 * BCHandler.sendMsg; with no arguments nothing is sent.
 */
package MelbeRo;

import Store.CentralStore;

import Utils.BCHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;

public class SendChatMsg extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;

    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "Send a message to the Beam.pro channel you are logged into. (/bc msg)";
    }

    @Override
    public String func_71517_b() {
        return "bc";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        if (args.length > 0) {
            // Starting at index 0 keeps every word, e.g. args [hi, there] become "hi there".
            String fusedMsg = CentralStore.fuseArray(args, 0);

            BCHandler.sendMsg(fusedMsg);

        }
    }
}
