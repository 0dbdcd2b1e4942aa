/*
 * Holds static state shared by the event handler, the commands and the mod init: auth data,
 * channel and user ids, the chat and live websocket sessions, world and connection flags, and a
 * follower cache. getchanFollowerList fills that cache by paging the channel's follower list and
 * returns the same map afterwards. fuseArray rebuilds command text from arguments, and
 * GetClientManager lazily builds the shared websocket client manager with small thread pools.
 */
package Store;

import Utils.HTTP;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.websocket.Session;

import net.minecraft.entity.Entity;

import org.apache.http.client.CookieStore;
import org.glassfish.tyrus.client.ClientManager;
import org.glassfish.tyrus.client.ThreadPoolConfig;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class CentralStore {

    /**
     * Empty until an auth request stores a key; the login thread compares against the prior value
     * to decide whether to reconnect.
     */
    public static String AuthKey = "";
    public static CookieStore cookieStore = null;
    public static String EndPoint;
    /**
     * Stays 0 until the login thread loads the configured id; follower page URLs are built from
     * this value.
     */
    public static Long ChanID = Long.valueOf(0);
    public static Long UserID;
    public static String UserName;
    public static String Password;
    public static Boolean inWorld = false;
    /**
     * Built by GetClientManager during class initialization; CliManager is still null at that
     * moment, so the lazy check creates it.
     */
    public static ClientManager CliManager = GetClientManager();
    public static Session ChatSocket = null;
    public static Session LiveSocket = null;
    public static ExecutorService threadPool = Executors.newCachedThreadPool();
    public static Entity player;
    public static Boolean JustSent = false;
    /**
     * Maps follower id (Long) to username, filled by getchanFollowerList.
     */
    public static JSONObject FollowerList = new JSONObject();
    public static Boolean isLive = false;
    public static Boolean CMDSRegistered = false;
    public static Boolean connectFired = false;

    /**
     * Synchronized so two callers cannot page at once; when the cache already holds entries it is
     * returned without any request, so later followers are not fetched here.
     */
    public static synchronized JSONObject getchanFollowerList() {
        int curPage = 1;
        if (FollowerList.isEmpty()) {

            //Page through the followers until an empty page comes back, retrying on errors
            while (true) {
                JSONArray Page = new JSONArray();
                try {
                    // Asks for 100 followers per page from page 1; e.g. 250 followers take pages 1
                    // to 3, and the empty page 4 ends the loop.
                    String URL = "https://beam.pro/api/v1/channels/" + ChanID + "/follow" + "?limit=" + 100 + "&page=" + curPage;
                    System.out.println(URL);
                    System.err.println("");
                    Page.addAll((JSONArray) new JSONParser().parse(new HTTP().get(URL)));

                    if (Page.isEmpty()) {
                        break;
                    }
                    // A page's entries are gathered here and merged only after the whole page
                    // parses, so a failure mid-page adds nothing and the same page is fetched
                    // again.
                    JSONObject toPut = new JSONObject();

                    for (Object t : Page) {
                        JSONObject chanObj = (JSONObject) t;
                        String followerName = chanObj.get("username").toString();
                        Long followerID = (Long) chanObj.get("id");
                        toPut.put(followerID, followerName);

                    }
                    FollowerList.putAll(toPut);
                    curPage++;
                } catch (Exception ex) {
                    System.err.println("OOPS, Issue parsing your current followers to cache them, trying again in a few seconds. Thanks Obama");
                    ex.printStackTrace();

                    try {
                        // Waits five seconds before retrying the same page; an empty page is the
                        // loop's only exit, so repeated failures keep the caller waiting.
                        Thread.sleep(5000);
                    } catch (InterruptedException ex1) {
                        Logger.getLogger(CentralStore.class.getName()).log(Level.SEVERE, null, ex1);
                    }
                }

            }

        }
        return FollowerList;
    }

    /**
     * Joins elements from start onward with single spaces; trim drops the trailing space, and a
     * start at or beyond the length gives an empty string.
     */
    public static String fuseArray(String[] array, int start) {
        String fused = "";
        for (int c = start; c < array.length; c++) {
            fused = fused + array[c] + " ";
        }
        return fused.trim();
    }

    public static synchronized ClientManager GetClientManager() {
        if (CliManager == null) {
            CliManager = new ClientManager();
            // Uses a shared container with an idle timeout of 5 and caps both the worker and
            // selector pools at 5 threads.
            CliManager.getProperties().put("org.glassfish.tyrus.client.sharedContainer", true);
            CliManager.getProperties().put("org.glassfish.tyrus.client.sharedContainerIdleTimeout", 5);
            CliManager.getProperties().put("org.glassfish.tyrus.client.grizzly.workerThreadPoolConfig", ThreadPoolConfig.defaultConfig().setMaxPoolSize(5));
            CliManager.getProperties().put("org.glassfish.tyrus.client.grizzly.selectorThreadPoolConfig", ThreadPoolConfig.defaultConfig().setMaxPoolSize(5));

        }
        return CliManager;
    }
}
