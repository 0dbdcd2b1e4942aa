/*
 * Mod entry point. Pre-init loads the configuration file Forge suggests. Post-init starts an
 * endless thread that pings the chat and live websocket sessions every ten seconds, and a second
 * thread that registers SocketEventHandler on the Forge event bus so world, death and screen
 * events reach it.
 */
package ZenroRex;

import Events.SocketEventHandler;

import Store.CentralStore;

import Utils.ConfigHandler;

import java.nio.ByteBuffer;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

@Mod(modid = ChatInit.MODID, version = ChatInit.VERSION, acceptedMinecraftVersions = "[1.8]")
public class ChatInit {

    public static final String MODID = "BeamIntegration";
    public static final String MODNAME = "Beam Integration Mod";
    public static final String VERSION = "InFileName";

    @Mod.Instance
    public static ChatInit instance = new ChatInit();

    @Mod.EventHandler
    public void serverStop(FMLServerStoppingEvent event) {
    }

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent e) {
        // Config is loaded here, before post-init starts the threads and handler that read it.
        ConfigHandler.Load(e.getSuggestedConfigurationFile());
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent e) {
    }

    @Mod.EventHandler
    public void postInit(FMLPostInitializationEvent e) {
        //Keeps the chat and live sockets alive by pinging them every 10 seconds
        new Thread("ZenroRexKeepAlive") {
            @Override
            public void run() {
                // Each round pings every open session with the UserName bytes as payload, then
                // sleeps ten seconds; the loop has no exit.
                while (true) {
                    try {
                        // Before a socket or UserName exists the call throws and the empty catch
                        // swallows it; an exception on the chat socket also skips that round's
                        // live-socket ping.
                        if (CentralStore.ChatSocket.isOpen()) {
                            CentralStore.ChatSocket.getAsyncRemote().sendPing(ByteBuffer.wrap(CentralStore.UserName.getBytes()));
                        }
                        if (CentralStore.LiveSocket.isOpen()) {
                            CentralStore.LiveSocket.getAsyncRemote().sendPing(ByteBuffer.wrap(CentralStore.UserName.getBytes()));
                        }

                    } catch (Exception ignored) {
                    }

                    try {
                        // An interrupt is logged and the loop carries on.
                        Thread.sleep(10000);
                    } catch (InterruptedException ex) {
                        Logger.getLogger(ChatInit.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }
            }
        }.start();
        new Thread("ZenroRexRegister") {
            @Override
            public void run() {
                // Registration runs on a separate thread; until it completes, no events reach the
                // handler.
                MinecraftForge.EVENT_BUS.register(new SocketEventHandler());
            }
        }.start();
    }



}
