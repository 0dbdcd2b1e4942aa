/*
 * Calls the Beam REST API through the Apache HttpClient fluent API and keeps the session cookie in
 * CentralStore.cookieStore and, as text, in the config. get sends requests with that cookie, Login
 * checks a saved session or posts credentials, and GetAuth stores a channel's chat auth key and
 * endpoint in CentralStore.
 */
package Utils;

import Store.CentralStore;

import java.io.IOException;
import java.sql.SQLException;

import org.apache.http.client.fluent.Executor;
import org.apache.http.client.fluent.Request;
import org.apache.http.cookie.Cookie;
import org.apache.http.entity.ContentType;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class HTTP {

    public String get(String url) throws IOException, ParseException, InterruptedException, ClassNotFoundException, SQLException {
        String[] c = ConfigHandler.getCookie();
        if (CentralStore.cookieStore == null && c.length > 1) {
            BasicClientCookie cookie = new BasicClientCookie(c[0], c[1]);
            cookie.setDomain(c[2]);
            cookie.setPath(c[3]);
            CentralStore.cookieStore = new BasicCookieStore();
            CentralStore.cookieStore.addCookie(cookie);
        }
        Executor executor = Executor.newInstance().use(CentralStore.cookieStore == null ? new BasicCookieStore() : CentralStore.cookieStore);
        // URLs are written against the default base and rewritten to the configured one;
        // returnContent throws HttpResponseException for an error status such as 401.
        return executor.execute(Request.Get(url.replace("https://beam.pro/api/v1/", ConfigHandler.getAPI()))).returnContent().asString();
    }

    public void Login(String code) throws Exception {
        String user;
        // A saved cookie with no code only checks the session; a code, or no saved cookie, forces
        // a fresh login.
        if (ConfigHandler.getCookie().length > 1 && code.isEmpty()) {
            user = get("https://beam.pro/api/v1/users/current");
        } else {
            JSONObject login = new JSONObject();
            login.put("username", ConfigHandler.getUsername());
            login.put("password", ConfigHandler.getPassword());
            login.put("code", code.isEmpty() ? null : code);
            BasicCookieStore store = new BasicCookieStore();
            Request post = Request.Post(ConfigHandler.getAPI() + "users/login").bodyString(login.toJSONString(), ContentType.APPLICATION_JSON);
            user = Executor.newInstance().use(store).execute(post).returnContent().asString();
            // The new store replaces the old one only after the login call returned.
            CentralStore.cookieStore = store;
        }
        JSONObject me = (JSONObject) new JSONParser().parse(user);
        CentralStore.UserID = (Long) me.get("id");
        CentralStore.UserName = me.get("username").toString();
        // The first cookie is saved in the form get parses.
        Cookie c = CentralStore.cookieStore.getCookies().get(0);
        ConfigHandler.set("cookie", c.getName() + ";" + c.getValue() + ";" + c.getDomain() + ";" + c.getPath());
    }

    public void GetAuth(Long chanID) throws Exception {
        JSONObject auth = (JSONObject) new JSONParser().parse(get("https://beam.pro/api/v1/chats/" + chanID));
        CentralStore.AuthKey = auth.get("authkey").toString();
        CentralStore.EndPoint = ((JSONArray) auth.get("endpoints")).get(0).toString();
    }
}
