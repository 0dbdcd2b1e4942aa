/*
 * Holds the mod settings in one static Properties table tied to a file: Load sets the file and
 * reads it, and each set writes the whole table back at once. Getters supply defaults, so a
 * missing key reads as empty text, false, channel 0 or the default API and live URLs.
 */
package Utils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Properties;

public class ConfigHandler {

    public static Properties Config = new Properties();
    public static File ConfigFile;

    public static void Load(File file) {
        ConfigFile = file;
        // A missing or unreadable file leaves the table as it was.
        try (FileReader in = new FileReader(file)) {
            Config.load(in);
        } catch (IOException ignored) {
        }
    }

    /**
     * Needs Load first, since ConfigFile is null before it.
     */
    public static void set(String key, String value) {
        Config.setProperty(key, value);
        ConfigFile.getAbsoluteFile().getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(ConfigFile)) {
            Config.store(out, null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String getUsername() {
        return Config.getProperty("username", "");
    }

    public static String getPassword() {
        return Config.getProperty("password", "");
    }

    public static Boolean getTwoFactor() {
        return Boolean.valueOf(Config.getProperty("twofactor"));
    }

    public static String getTextOnDeath() {
        return Config.getProperty("death", "");
    }

    public static String getTextOnFollow() {
        return Config.getProperty("follow", "");
    }

    public static String getTextOnSub() {
        return Config.getProperty("sub", "");
    }

    public static String[] getCookie() {
        // Saved as name;value;domain;path; with none stored the result is one empty string, which
        // is why callers test length > 1.
        return Config.getProperty("cookie", "").split(";");
    }

    public static Long getChanID() {
        return Long.valueOf(Config.getProperty("chanID", "0"));
    }

    public static String getAPI() {
        return Config.getProperty("api", "https://beam.pro/api/v1/");
    }

    public static String getLive() {
        return Config.getProperty("live", "wss://constellation.beam.pro");
    }
}
