/*
 * Shows a title and subtitle on a player's screen, passing the times after the two texts as
 * sendTitle expects.
 */
package net.pelrarex.orenotifier.util.title;

import org.bukkit.entity.Player;

public class Title {

    /**
     * Times are in ticks.
     */
    public static void sendFullTitle(Player p, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
        p.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }
}
