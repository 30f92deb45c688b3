/*
 * Looks for a configured ore around a location and notifies the player the first time one is
 * found. It scans a cube of blocks reaching notify-distance in each direction and builds the
 * message by putting orename in place of %type%. It then picks the output from notifiertype: an
 * action bar, a title or subtitle, or otherwise an action bar sent only to players holding the
 * notify permission.
 */
package net.pelrarex.orenotifier.utility;

import net.md_5.bungee.api.ChatColor;
import net.pelrarex.core.notifiertypes.Title;
import net.pelrarex.core.notifiertypes.actionbar.ActionbarOneDotEight;
import net.pelrarex.core.notifiertypes.actionbar.ActionbarOneDotNine;
import net.pelrarex.core.utility.Util;
import net.pelrarex.orenotifier.Core;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PluginUtils {

    public static void isOreNearby(Location loc, Player p) {

        // A range of 2 covers x, y and z from -2 to 2, so 5 * 5 * 5 = 125 blocks; 0 checks only
        // the block at loc, and a negative value checks none.
        int range = Core.getInstance().getConfig().getInt("notify-distance");

        for (int x = -range; x <= range; x++) {
            for (int y = -range; y <= range; y++) {
                for (int z = -range; z <= range; z++) {

                    String msg = Core.getInstance().getConfig().getString("message").replaceAll("%type%", Core.getInstance().getConfig().getString("orename"));

                    // getMaterial needs the exact enum name; if oretype matches none, it returns
                    // null, no block matches and nothing is sent.
                    if (loc.getBlock().getRelative(x, y, z).getType() == Material.getMaterial(Core.getInstance().getConfig().getString("oretype"))) {
                        if (Core.getInstance().getConfig().getString("notifiertype").toUpperCase().equals("ACTIONBAR")) {

                            String ver = Bukkit.getBukkitVersion();

                            // The 1.8 action bar class is used only when Bukkit.getBukkitVersion()
                            // begins with "1.8"; any other server gets the 1.9 class.
                            if(ver.startsWith("1.8")) {

                                ActionbarOneDotEight actionbar = new ActionbarOneDotEight(ChatColor.translateAlternateColorCodes('&',msg));
                                actionbar.sendToPlayer(p);

                            } else {

                                ActionbarOneDotNine actionbar = new ActionbarOneDotNine(ChatColor.translateAlternateColorCodes('&',msg));
                                actionbar.sendToPlayer(p);

                            }

                            // Each notification returns at once, so one scan sends at most one
                            // message even when several ore blocks are in range.
                            return;
                        }

                        if (Core.getInstance().getConfig().getString("notifiertype").toUpperCase().equals("TITLE")) {
                            // SUBTITLE puts the message in the subtitle under an empty title; any
                            // other titletype shows it as the main title.
                            if (Core.getInstance().getConfig().getString("titletype").toUpperCase().equals("SUBTITLE")) {
                                Title.sendFullTitle(p, 0, 5, 1, "", ChatColor.translateAlternateColorCodes('&',msg));
                            } else {
                                Title.sendFullTitle(p, 0, 5, 1, ChatColor.translateAlternateColorCodes('&',msg), "");
                            }

                            return;
                        }


                        // Reached only when notifiertype is neither ACTIONBAR nor TITLE; only this
                        // fallback checks the name plus .notify permission.
                        if (p.hasPermission(Util.name + ".notify")) {

                            String ver = Bukkit.getBukkitVersion();

                            if(ver.startsWith("1.8")) {

                                ActionbarOneDotEight actionbar = new ActionbarOneDotEight(ChatColor.translateAlternateColorCodes('&',msg));
                                actionbar.sendToPlayer(p);

                            } else {

                                ActionbarOneDotNine actionbar = new ActionbarOneDotNine(ChatColor.translateAlternateColorCodes('&',msg));
                                actionbar.sendToPlayer(p);

                            }

                            return;

                        }

                    }
                }
            }
        }

    }



}
