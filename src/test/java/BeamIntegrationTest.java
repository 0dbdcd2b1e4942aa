/*
 * Runs the mod end to end against the in-memory BeamServer, REST on port 18080 and sockets on
 * 18081, feeding lines to Main.play as a player would type or act. Chat shown to Player is
 * collected in Chat; play waits for each expected prefix and then requires nothing else to be
 * left. The scenario covers connecting, chat, templates, channel switching, reconnects,
 * disconnect, a stale cookie, two-factor login and a restart that reuses the saved cookie.
 */
import Beam.BeamServer;

import Store.CentralStore;

import Utils.BCHandler;
import Utils.ConfigHandler;
import ZenroRex.ChatInit;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import net.minecraft.client.main.Main;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentText;
import net.minecraftforge.fml.common.event.FMLPostInitializationEvent;
import net.minecraftforge.fml.common.event.FMLPreInitializationEvent;

import org.apache.http.client.fluent.Request;
import org.apache.http.entity.ContentType;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

class BeamIntegrationTest {

    static String API = "http://127.0.0.1:18080/api/v1/";
    static Vector<String> Chat = new Vector<>();
    static EntityPlayer Player = new EntityPlayer("Player") {
        @Override
        public void func_145747_a(ChatComponentText text) {
            Chat.add(text.toString());
        }
    };
    static File Config;

    /**
     * Polls up to 100 times, 100 ms apart, so about ten seconds, then fails showing the chat so
     * far.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 100, "chat: " + Chat);
            Thread.sleep(100);
        }
    }

    static void play(String line, String... expected) throws Exception {
        Main.play(Player, line);
        for (String e : expected) {
            // removeIf drops every line with that prefix and returns true once one was there;
            // order among expected lines is not checked.
            await(() -> Chat.removeIf(l -> l.startsWith(e)));
        }
        assertTrue(Chat.isEmpty(), "chat: " + Chat);
    }

    /**
     * The server takes a PUT only from a logged-in session, so the login comes first.
     */
    static void put(String user, String what) throws Exception {
        Request.Post(API + "users/login").bodyString("{\"username\":\"" + user + "\",\"password\":\"pw\"}", ContentType.APPLICATION_JSON).execute();
        Request.Put(API + "channels/" + what).execute().returnContent();
    }

    /**
     * Reloads settings from the file and forgets the session in memory, so the next connect must
     * use the cookie saved in the config.
     */
    static void restart() throws Exception {
        play("menu");
        ConfigHandler.Config.clear();
        ConfigHandler.Load(Config);
        CentralStore.cookieStore = null;
        CentralStore.UserID = null;
        BCHandler.Channel = "";
    }

    @Test
    void playsEveryCommandAndEvent() throws Exception {
        // Users are name:password, with an optional third part as the two-factor code; ids follow
        // list order, so alice is 1 and carol 3.
        BeamServer.main(new String[]{"18080", "alice:secret", "bob:pw", "carol:pw:424242", "dave:pw"});
        Config = File.createTempFile("beam", ".cfg");
        Files.write(Config.toPath(), ("api=" + API + "\nlive=ws://127.0.0.1:18081/live\nusername=alice\npassword=secret").getBytes());
        ChatInit.instance.preInit(new FMLPreInitializationEvent(Config));
        ChatInit.instance.postInit(new FMLPostInitializationEvent());
        Thread.sleep(500);
        play("join", "Connected to Beam channel alice");
        play("/bc hello there", "[Beam] alice: hello there");
        play("/bc");

        play("/bcdeath Killed by _killer_", "Death text");
        play("die Zombie", "[Beam] alice: Killed by Zombie");
        // Another player's death must add no chat line, which the next play checks.
        Main.play(new EntityPlayer("bob"), "die Zombie");
        play("die", "[Beam] alice: Killed by fall");
        play("die player bob", "[Beam] alice: Killed by player");
        play("/bcfollow Thanks, _follower_!", "Follow text");
        play("/bcsub _subscriber_ subscribed", "Sub text");
        put("bob", "alice/follow");
        play("", "[Beam] alice: Thanks, bob!");
        play("/bcconnect", "Connected");
        CentralStore.getchanFollowerList();
        // bob follows again after reconnecting; the test expects no second thanks.
        put("bob", "alice/follow");
        put("dave", "alice/subscribe");
        play("", "[Beam] alice: dave subscribed");
        play("/bcdeath", "Death text");
        play("die");

        play("/bcchannel nobody", "Unable to verify");
        play("/bcchannel bob", "Leaving");
        await(() -> BCHandler.StayConnected && BCHandler.Channel.equals("bob"));
        play("/bcdeath _killer_", "Death text");
        play("die Zombie");
        // On bob's channel sendText skips the subscription, since Channel is not the configured
        // username.
        put("dave", "bob/subscribe");
        play("/bc hi", "[Beam] alice: hi");
        // Closing the chat socket makes onClose reconnect because StayConnected is still true.
        CentralStore.ChatSocket.close();
        play("", "Connected to Beam channel bob");
        play("/bcdisconnect", "Disconnected");
        play("/bc x", "Not connected");

        play("/bcuser carol", "Beam username");
        play("/bcpass pw", "Beam password");
        play("/bctwofactor true", "Beam TwoFactor");
        ConfigHandler.set("cookie", "session;stale;127.0.0.1;/");
        restart();
        // The stale cookie gets a 401, so Connect clears the saved session.
        play("/bcconnect", "Could not connect to Beam: status code: 401");
        play("menu");
        play("join", "TwoFactor auth has been enabled");
        // No user entry matches carol:pw:111111, so the server answers 401.
        play("/bclogin 111111", "Beam login refused");
        play("/bclogin 424242", "Connected to Beam channel carol");
        restart();
        play("join");
        await(() -> BCHandler.StayConnected);
        play("/bc hi", "[Beam] carol: hi");
    }
}
