// Stand-in for the Beam.pro server (long gone): its REST API and chat and live WebSockets, in memory.
package Beam;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.websocket.OnClose;
import javax.websocket.OnMessage;
import javax.websocket.Session;
import javax.websocket.server.ServerEndpoint;

import org.glassfish.tyrus.server.Server;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

@ServerEndpoint("/{kind}")
public class BeamServer {

    static List<String> Users = new ArrayList<>();
    static Map<String, Object> Keys = new ConcurrentHashMap<>();
    static Map<Integer, List<Object>> Followers = new ConcurrentHashMap<>();
    static Map<Session, List<Object>> Sockets = new ConcurrentHashMap<>();

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        Users.addAll(Arrays.asList(args).subList(1, args.length));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/api/v1/", BeamServer::handle);
        http.start();
        new Server("127.0.0.1", port + 1, "/", null, BeamServer.class).start();
    }

    static JSONObject json(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2) {
            json.put(pairs[i], pairs[i + 1]);
        }
        return json;
    }

    static String name(int i) {
        return Users.get(i).split(":")[0];
    }

    static JSONObject user(int i) {
        return json("id", i + 1, "username", name(i));
    }

    static int find(Object name) {
        for (int i = 0; i < Users.size(); i++) {
            if (name(i).equals(name) || ("" + (i + 1)).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    static void handle(HttpExchange x) throws IOException {
        String[] path = x.getRequestURI().getPath().substring(8).split("/");
        String cookie = "" + x.getRequestHeaders().getFirst("Cookie");
        Integer me = (Integer) Keys.get(cookie.substring(cookie.indexOf('=') + 1));
        String call = x.getRequestMethod() + " " + path[0] + (path.length > 2 ? "/" + path[2] : "");
        int chan = path.length > 1 ? find(path[1]) : -1;
        List<Object> followers = Followers.computeIfAbsent(chan, k -> new ArrayList<>());
        Object body = me == null ? null : user(me);
        if (call.equals("POST users")) {
            JSONObject in = (JSONObject) JSONValue.parse(new InputStreamReader(x.getRequestBody(), "UTF-8"));
            Object code = in.get("code");
            int i = Users.indexOf(in.get("username") + ":" + in.get("password") + (code == null ? "" : ":" + code));
            body = null;
            if (i >= 0) {
                String session = UUID.randomUUID().toString();
                Keys.put(session, i);
                x.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
                body = user(i);
            }
        } else if (chan < 0 && !call.equals("GET users")) {
            body = "No such channel";
        } else if (call.equals("GET channels")) {
            body = json("id", chan + 1, "token", name(chan));
        } else if (call.equals("GET channels/follow")) {
            String[] q = x.getRequestURI().getQuery().split("[=&]");
            int limit = Integer.parseInt(q[1]), from = Math.min((Integer.parseInt(q[3]) - 1) * limit, followers.size());
            body = new JSONArray();
            ((JSONArray) body).addAll(followers.subList(from, Math.min(from + limit, followers.size())));
        } else if (body != null && call.equals("GET chats")) {
            String key = UUID.randomUUID().toString();
            Keys.put((me + 1) + ":" + (chan + 1), key);
            body = json("authkey", key, "endpoints", Arrays.asList("ws://127.0.0.1:" + (x.getLocalAddress().getPort() + 1) + "/chat"));
        } else if (body != null && call.startsWith("PUT")) {
            boolean follow = call.endsWith("follow");
            if (follow && !followers.contains(body)) {
                followers.add(body);
            }
            String event = "channel:" + (chan + 1) + (follow ? ":followed" : ":subscribed");
            body = json("user", body);
            send("live", json("channel", event, "payload", body), event);
        }
        byte[] bytes = ("" + (body == null ? "Unauthorized" : body)).getBytes("UTF-8");
        x.sendResponseHeaders(body == null ? 401 : body instanceof String ? 404 : 200, bytes.length);
        x.getResponseBody().write(bytes);
        x.close();
    }

    static void send(String event, JSONObject data, Object to) {
        String text = json("type", "event", "event", event, "data", data).toJSONString();
        Sockets.forEach((socket, listens) -> {
            if (listens.contains(to)) {
                socket.getAsyncRemote().sendText(text);
            }
        });
    }

    @OnMessage
    public void onMessage(Session socket, String text) {
        JSONObject m = (JSONObject) JSONValue.parse(text);
        List<Object> args = (List<Object>) m.get("arguments");
        List<Object> chat = Sockets.get(socket);
        String method = "" + m.get("method");
        if (method.equals("livesubscribe")) {
            Sockets.put(socket, (List<Object>) ((JSONObject) m.get("params")).get("events"));
        } else if (method.equals("auth") && args.get(2).equals(Keys.get(args.get(1) + ":" + args.get(0)))) {
            Sockets.put(socket, Arrays.asList(args.get(0), name(find("" + args.get(1)))));
        } else if (method.equals("msg") && chat != null) {
            System.out.println("[" + name(find("" + chat.get(0))) + "] " + chat.get(1) + ": " + args.get(0));
            JSONObject message = json("message", Arrays.asList(json("type", "text", "data", args.get(0))));
            send("ChatMessage", json("channel", chat.get(0), "user_name", chat.get(1), "message", message), chat.get(0));
        }
    }

    @OnClose
    public void onClose(Session socket) {
        Sockets.remove(socket);
    }
}
