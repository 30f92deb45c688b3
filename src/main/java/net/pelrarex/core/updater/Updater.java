package net.pelrarex.core.updater;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import net.pelrarex.core.utility.Util;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Compares the plugin's version with the latest one that Spigot's resource API publishes for
 * Util.projectID. The API's address is the system property spigot.api.
 */
public class Updater {

    public enum UpdateResult {
        FAIL, NO_UPDATE, UPDATE_AVAILABLE
    }

    public static class UpdateResults {
        private final UpdateResult result;

        UpdateResults(UpdateResult result) {
            this.result = result;
        }

        public UpdateResult getResult() {
            return result;
        }
    }

    private final JavaPlugin plugin;

    public Updater(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * FAIL when the API can't be reached or read.
     */
    public UpdateResults checkForUpdates() {
        try {
            URLConnection c = new URL(System.getProperty("spigot.api", "https://api.spigotmc.org") + "/legacy/update.php?resource=" + Util.projectID).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(5000);
            try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
                String latest = r.readLine();
                return new UpdateResults(plugin.getDescription().getVersion().equals(latest) ? UpdateResult.NO_UPDATE : UpdateResult.UPDATE_AVAILABLE);
            }
        } catch (IOException e) {
            return new UpdateResults(UpdateResult.FAIL);
        }
    }
}
