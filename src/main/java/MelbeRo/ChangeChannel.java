/*
 * Client command that moves the chat connection to another channel. It stops early with a prompt
 * when no cookie store exists and two-factor is enabled; otherwise, given at least one argument,
 * it starts a thread that checks the channel with chanExists, then disconnects, sets
 * BCHandler.Channel and connects. With no arguments nothing happens.
 */
package MelbeRo;

import Store.CentralStore;

import Utils.BCHandler;
import Utils.ChatHandler;
import Utils.ConfigHandler;
import Utils.HTTP;

import java.io.IOException;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;

import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class ChangeChannel extends CommandBase {

    @Override
    public int func_82362_a() {
        return 0;

    }

    @Override
    public String func_71518_a(ICommandSender sender) {
        return "Change to a different Beam.Pro Channel.";
    }

    /**
     * Any HTTP response that parses as JSON counts as an existing channel; request errors are
     * logged and give false, as does unparseable text.
     */
    public boolean chanExists(String Channel) {
        String returnMSG = "";
        try {
            returnMSG = new HTTP().get("https://beam.pro/api/v1/channels/" + Channel);
        } catch (IOException | ParseException | InterruptedException | ClassNotFoundException | SQLException ex) {
            Logger.getLogger(ChangeChannel.class.getName()).log(Level.SEVERE, null, ex);
            return false;
        }
        JSONParser parser = new JSONParser();
        try {
            parser.parse(returnMSG);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }

    @Override
    public String func_71517_b() {
        return "bcchannel";
    }

    @Override
    public void func_71515_b(ICommandSender sender, String[] args) throws CommandException {
        // The two-factor prompt applies only while cookieStore is null; once a cookie store exists
        // the command proceeds even with two-factor on.
        if (CentralStore.cookieStore == null) {
            if (ConfigHandler.getTwoFactor()) {
                ChatHandler.sendChat("Please login with your TwoFactor code using \"/bclogin YourCode)\"");
                return;
            }
        }
        if (args.length > 0) {
            // Only the first argument is used; further words are ignored.
            final String newChan = args[0];
            new Thread("Channel Thread") {
                @Override
                public void run() {
                    // Runs on its own thread so the HTTP check does not block the caller of the
                    // command.
                    if (!chanExists(newChan)) {
                        ChatHandler.sendChat("Unable to verify channels existance, verify you typed it correct and that beam is not having issues.");
                        return;
                    }
                    ChatHandler.sendChat("Leaving current channel and connecting to " + newChan);
                    // The old session is closed before Channel changes, so Connect runs only with
                    // the new channel name.
                    BCHandler.Disconnect();

                    BCHandler.Channel = newChan;
                    BCHandler.Connect();
                }
            }.start();


        }
    }
}
