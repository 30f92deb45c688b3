package net.pelrarex.core.listeners;

import net.pelrarex.core.utility.Util;
import net.pelrarex.orenotifier.Orenotifier;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells a joining player who may update of a new version.
 */
public class JoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        if (Util.hasPerm(e.getPlayer(), "command.update")) {
            Util.isUpdateAvailable(Orenotifier.getInstance(), e.getPlayer());
        }
    }
}
