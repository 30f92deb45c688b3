package net.pelrarex.core.listeners;

import net.pelrarex.core.utility.Util;
import net.pelrarex.orenotifier.Orenotifier;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginEnableEvent;

/**
 * Tells the console of a new version once this plugin is enabled.
 */
public class PluginEnableListener implements Listener {

    @EventHandler
    public void onPluginEnable(PluginEnableEvent e) {
        if (e.getPlugin() == Orenotifier.getInstance()) {
            Util.isUpdateAvailable(Orenotifier.getInstance(), Bukkit.getConsoleSender());
        }
    }
}
