/*
 * Reacts to client game events to tie the local player's session to the remote chat connection.
 * Joining a world stores the player entity, registers the client commands, and starts one
 * background login thread, guarded by CentralStore.connectFired, that either refreshes the auth
 * key from a saved cookie or opens the chat socket. Opening the main menu clears inWorld and
 * connectFired and disconnects, so the next world join logs in again. A death of the stored player
 * sends the configured death text with _killer_ replaced, but only while the connected channel
 * matches the configured username.
 */
package Events;

import MelbeRo.ChangeChannel;
import MelbeRo.SendChatMsg;
import MelbeRo.SetFollower;
import MelbeRo.SetPassword;
import MelbeRo.SetSub;
import MelbeRo.SetTwoFactor;
import MelbeRo.SetUsername;
import MelbeRo.TextOnDeath;
import MelbeRo.TwoFactorLogin;
import MelbeRo.disconnect;
import MelbeRo.manualConnect;

import Store.CentralStore;

import Utils.BCHandler;
import Utils.ChatHandler;
import Utils.ConfigHandler;
import Utils.HTTP;

import net.minecraft.entity.EntityList;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.client.ClientCommandHandler;
import net.minecraftforge.client.event.GuiOpenEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.entity.EntityJoinWorldEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.fml.common.eventhandler.SubscribeEvent;

import org.apache.commons.lang3.StringUtils;

public class SocketEventHandler {
    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // Fires for every living entity death, so all but the local player are filtered out.
        // Nothing is sent when the death text is empty.
        if (event.entity == CentralStore.player) {
            if (!ConfigHandler.getTextOnDeath().isEmpty()) {
                //Check if bot is logged into that player
                if (BCHandler.Channel.equalsIgnoreCase(ConfigHandler.getUsername())) {
                    //Pull text
                    String toSend = ConfigHandler.getTextOnDeath();
                    String Killer = "";
                    // If the first lookup throws or finds no name, the value taken from the damage
                    // source is used instead, so an exception never skips the message.
                    try {
                        Killer = StringUtils.defaultString(EntityList.func_75621_b(event.source.func_76364_f()), event.source.func_76355_l());
                    } catch (Exception e) {
                        Killer = event.source.func_76355_l();
                    }
                    System.err.println(toSend);
                    // Every occurrence of _killer_ is replaced, e.g. "Slain by _killer_" with a
                    // killer named Zombie becomes "Slain by Zombie"; text without the marker is
                    // sent unchanged.
                    toSend = StringUtils.replacePattern(toSend, "_killer_", Killer);
                    System.err.println(toSend);
                    // The message goes to the connected channel even if the death happened while
                    // no world session was active, as long as the channel check passed.
                    BCHandler.sendMsg(toSend);
                }
            }
        }
    }

    /**
     * Matches the screen by simple class name, compared ignoring case, rather than by type.
     */
    @SubscribeEvent
    public void onPlayerLeave(GuiOpenEvent event) {
        //Returning to the main menu disconnects from Beam
        try {
            // When event.gui is null, getClass throws and the empty catch swallows it, so a screen
            // being closed does nothing here.
            if (event.gui.getClass().getSimpleName().equalsIgnoreCase("GuiMainMenu")) {
                // StayConnected is cleared before Disconnect runs, and connectFired is reset so
                // the next player join starts a fresh login thread.
                BCHandler.StayConnected = false;
                CentralStore.inWorld = false;
                CentralStore.connectFired = false;
                BCHandler.Disconnect();
            }
        } catch (Exception ignored) {
        }

    }

    /**
     * Fires for every entity that joins the world, not only players.
     */
    @SubscribeEvent
    public void onPlayerLogin(EntityJoinWorldEvent event) {
        // Set for any joining entity, before the player check below.
        CentralStore.inWorld = true;
        if (event.entity instanceof EntityPlayer) {
            // The flag keeps the eleven commands from being added again on later world joins while
            // it stays true.
            if (!CentralStore.CMDSRegistered) {
                ClientCommandHandler.instance.func_71560_a(new SendChatMsg());
                ClientCommandHandler.instance.func_71560_a(new SetUsername());
                ClientCommandHandler.instance.func_71560_a(new SetPassword());
                ClientCommandHandler.instance.func_71560_a(new disconnect());
                ClientCommandHandler.instance.func_71560_a(new manualConnect());
                ClientCommandHandler.instance.func_71560_a(new ChangeChannel());
                ClientCommandHandler.instance.func_71560_a(new SetTwoFactor());
                ClientCommandHandler.instance.func_71560_a(new TwoFactorLogin());
                ClientCommandHandler.instance.func_71560_a(new TextOnDeath());
                ClientCommandHandler.instance.func_71560_a(new SetFollower());
                ClientCommandHandler.instance.func_71560_a(new SetSub());
                CentralStore.CMDSRegistered = true;
            }
            // onPlayerDeath compares the dying entity against this reference, so it is updated on
            // every player join.
            CentralStore.player = event.entity;
            // Setting connectFired before starting the thread keeps later joins from starting a
            // second login thread until onPlayerLeave clears it.
            if (!CentralStore.connectFired) {
                CentralStore.connectFired = true;
                // The network calls run off the event thread so the world join does not wait on
                // HTTP or socket setup.
                new Thread("Login Thread") {
                    @Override
                    public void run() {
                        try {


                            // A cookie array with more than one element is taken as a saved login;
                            // the current AuthKey is kept so it can be compared after GetAuth runs
                            // for the stored channel id.
                            if (ConfigHandler.getCookie().length > 1) {
                                //Refresh the auth key for the stored channel
                                String curAuth = CentralStore.AuthKey;
                                CentralStore.ChanID = ConfigHandler.getChanID();
                                new HTTP().GetAuth(CentralStore.ChanID);
                                // Reconnects only when GetAuth left a different AuthKey; an
                                // unchanged key keeps the existing connection.
                                if (!curAuth.equals(CentralStore.AuthKey)) {
                                    //Force reconnect as Auth should have changed.
                                    BCHandler.Connect();
                                }
                            } else {
                                // Without a cookie, two-factor accounts are told to log in by
                                // command; otherwise the string returned by Connect is echoed to
                                // local chat.
                                if (!ConfigHandler.getTwoFactor()) {
                                    // Connects when no chat socket exists yet or the existing one
                                    // is closed; an open socket is left alone.
                                    if (CentralStore.ChatSocket == null) {
                                        ChatHandler.sendChat(BCHandler.Connect());
                                    } else {
                                        if (!CentralStore.ChatSocket.isOpen()) {
                                            ChatHandler.sendChat(BCHandler.Connect());
                                        }
                                    }
                                } else {
                                    ChatHandler.sendChat("TwoFactor auth has been enabled, please use /bclogin YourCode to login.");
                                }

                            }
                        } catch (Exception e) {
                            // Failures are only printed; connectFired stays true, so no retry
                            // happens until the main menu resets it.
                            e.printStackTrace();
                        }

                    }
                }.start();
            }

        }
    }

    /**
     * Subscribed but empty, so server chat events are received and ignored.
     */
    @SubscribeEvent
    public void ChatSent(ServerChatEvent event) {
    }

}
