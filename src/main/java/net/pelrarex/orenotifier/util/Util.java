/*
 * Searches the cube of blocks around a player for any configured ore type and sends one
 * notification for the first match, styled by the notifiertype setting. Each candidate match first
 * raises a PlayerOreNotifyEvent so listeners can cancel it. msg builds the colored text by putting
 * an ore name into the message template. isOreNearby is called from the plugin's scan task for
 * each eligible player.
 */
package net.pelrarex.orenotifier.util;

import net.pelrarex.orenotifier.Orenotifier;
import net.pelrarex.orenotifier.api.PlayerOreNotifyEvent;
import net.pelrarex.orenotifier.util.actionbar.Actionbar;
import net.pelrarex.orenotifier.util.title.Title;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Util {

    /**
     * If orenames has no entry under the upper-cased type, the raw type string replaces %type%;
     * otherwise the value at orenames plus the type is used. Color codes written with & are
     * translated afterwards, so &a becomes green.
     */
    private static String msg(String type) {
        FileConfiguration c = Orenotifier.getInstance().getConfig();
        if (c.getString("orenames." + type.toUpperCase()) == null) {
            String msg = c.getString("message");
            return ChatColor.translateAlternateColorCodes('&', msg.replaceAll("%type%", type));
        }
        String msg = c.getString("message");
        return ChatColor.translateAlternateColorCodes('&', msg.replaceAll("%type%", c.getString("orenames." + type)));
    }

    /**
     * The cube spans 2*notify-distance+1 blocks per side, so a distance of 3 checks 7*7*7 = 343
     * blocks against every ore type; a distance of 0 checks only the player's own block, and a
     * negative one checks nothing.
     */
    public static void isOreNearby(Location loc, Player p) {

        int notifydistance = Orenotifier.getInstance().getConfig().getInt("notify-distance");

        FileConfiguration c = Orenotifier.getInstance().getConfig();

        for (int x = -notifydistance; x <= notifydistance; x++) {
            for (int y = -notifydistance; y <= notifydistance; y++) {
                for (int z = -notifydistance; z <= notifydistance; z++) {
                    for (String mat : c.getStringList("oretypes")) {

                        Block block = loc.getBlock().getRelative(x, y, z);
                        // An unknown material name gives null, which no block type equals, so such
                        // entries never match.
                        Material m = Material.getMaterial(mat);

                        if (block.getType() == m) {
                            PlayerOreNotifyEvent event = new PlayerOreNotifyEvent();
                            Bukkit.getServer().getPluginManager().callEvent(event);

                            // A cancelled event only skips this ore type at this block; the search
                            // goes on to later types and blocks.
                            if (event.isCancelled()) {
                                continue;
                            }

                            // Every branch below returns, so at most one notification is sent per
                            // scan even if many ores are in range.
                            if (c.getString("notifiertype").toUpperCase().equals("ACTIONBAR")) {
                                Actionbar.sendActionBar(p, msg(mat));
                                return;
                            }
                            if (c.getString("notifiertype").toUpperCase().equals("TITLE")) {
                                if (!"SUBTITLE".equals(c.getString("titletype"))) {
                                    Title.sendFullTitle(p, 0, 40, 0, msg(mat), " ");
                                    return;
                                } else {
                                    Title.sendFullTitle(p, 0, 40, 0, " ", msg(mat));
                                    return;
                                }
                            }
                            if (c.getString("notifiertype").toUpperCase().equals("CHAT")) {
                                p.sendMessage(msg(mat));
                                return;
                            } else {
                                if (!p.hasPermission("orenotifier.notify")) {
                                    return;
                                }
                                p.sendMessage("§cOreNotifier does not work properly. Please check the config for possible errors!");
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
