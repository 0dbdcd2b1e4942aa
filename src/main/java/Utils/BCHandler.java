/*
 * Keeps the Beam chat socket and live-event socket, both handled by this class. Connect logs in if
 * needed, resolves the channel id, gets the chat auth key and endpoint, opens and authenticates
 * both sockets and subscribes to follow and subscribe events. onMessage echoes chat into game chat
 * and turns events into templated messages. StayConnected lets onClose reconnect after a
 * chat-socket drop.
 */
package Utils;

import Store.CentralStore;

import java.net.URI;
import java.util.Arrays;

import javax.websocket.ClientEndpoint;
import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.Session;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.client.HttpResponseException;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

@ClientEndpoint
public class BCHandler {

    /**
     * Name of the channel to join; empty means the logged-in user's own channel, filled in by
     * Connect.
     */
    public static String Channel = "";
    public static Boolean StayConnected = false;
    static int MsgID = 0;

    public static String Connect() {
        // Closing old sessions first also clears StayConnected, so their onClose cannot trigger a
        // second Connect.
        Disconnect();
        try {
            if (CentralStore.UserID == null) {
                new HTTP().Login("");
            }
            if (Channel.isEmpty()) {
                Channel = CentralStore.UserName;
            }
            JSONObject chan = (JSONObject) new JSONParser().parse(new HTTP().get("https://beam.pro/api/v1/channels/" + Channel));
            CentralStore.ChanID = (Long) chan.get("id");
            ConfigHandler.set("chanID", CentralStore.ChanID.toString());
            new HTTP().GetAuth(CentralStore.ChanID);
            CentralStore.ChatSocket = CentralStore.GetClientManager().connectToServer(BCHandler.class, URI.create(CentralStore.EndPoint));
            send(CentralStore.ChatSocket, "auth", "arguments", Arrays.asList(CentralStore.ChanID, CentralStore.UserID, CentralStore.AuthKey));
            CentralStore.LiveSocket = CentralStore.GetClientManager().connectToServer(BCHandler.class, URI.create(ConfigHandler.getLive()));
            JSONObject events = new JSONObject();
            events.put("events", Arrays.asList("channel:" + CentralStore.ChanID + ":followed", "channel:" + CentralStore.ChanID + ":subscribed"));
            send(CentralStore.LiveSocket, "livesubscribe", "params", events);
            // The follower list is emptied before the background refresh, so onMessage's repeat
            // check starts over for this connection.
            CentralStore.FollowerList.clear();
            CentralStore.threadPool.submit(CentralStore::getchanFollowerList);
            // Set only after every step succeeded, so a failed attempt never arms auto-reconnect.
            StayConnected = true;
            return "Connected to Beam channel " + Channel;
        } catch (Exception e) {
            // A 401 means the session was rejected: dropping the cookie and user id makes the next
            // Connect do a full password login.
            if (e instanceof HttpResponseException && ((HttpResponseException) e).getStatusCode() == 401) {
                ConfigHandler.set("cookie", "");
                CentralStore.cookieStore = null;
                CentralStore.UserID = null;
            }
            return "Could not connect to Beam: " + e.getMessage();
        }
    }

    public static void Disconnect() {
        StayConnected = false;
        for (Session s : new Session[]{CentralStore.ChatSocket, CentralStore.LiveSocket}) {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void sendMsg(String msg) {
        if (CentralStore.ChatSocket == null || !CentralStore.ChatSocket.isOpen()) {
            ChatHandler.sendChat("Not connected to Beam, use /bcconnect");
            return;
        }
        send(CentralStore.ChatSocket, "msg", "arguments", Arrays.asList(msg));
    }

    static void send(Session socket, String method, String key, Object value) {
        JSONObject m = new JSONObject();
        m.put("type", "method");
        m.put("method", method);
        m.put(key, value);
        m.put("id", ++MsgID);
        socket.getAsyncRemote().sendText(m.toJSONString());
    }

    static void sendText(String text, String key, String name) {
        // Announcements go out only on the user's own channel, compared ignoring case; after
        // switching to another channel they are skipped, and an empty template disables them.
        if (!text.isEmpty() && Channel.equalsIgnoreCase(ConfigHandler.getUsername())) {
            sendMsg(StringUtils.replace(text, key, name));
        }
    }

    @OnMessage
    public void onMessage(String text) throws Exception {
        JSONObject data = (JSONObject) ((JSONObject) new JSONParser().parse(text)).get("data");
        // Chat frames carry user_name; anything else is taken as a live event.
        if (data.containsKey("user_name")) {
            String msg = "";
            for (Object part : (Iterable) ((JSONObject) data.get("message")).get("message")) {
                msg += ((JSONObject) part).get("data");
            }
            ChatHandler.sendChat("[Beam] " + data.get("user_name") + ": " + msg);
            return;
        }
        JSONObject user = (JSONObject) ((JSONObject) data.get("payload")).get("user");
        String name = user.get("username").toString();
        // Channels ending in followed are follows; any other event is a subscription.
        if (!data.get("channel").toString().endsWith("followed")) {
            sendText(ConfigHandler.getTextOnSub(), "_subscriber_", name);
        } else if (CentralStore.FollowerList.put(user.get("id"), name) == null) {
            sendText(ConfigHandler.getTextOnFollow(), "_follower_", name);
        }
    }

    @OnClose
    public void onClose(Session socket) {
        // Only the chat socket triggers a reconnect, and only while StayConnected; the reconnect
        // runs on the pool.
        if (StayConnected && socket == CentralStore.ChatSocket) {
            CentralStore.threadPool.submit(() -> ChatHandler.sendChat(Connect()));
        }
    }
}
