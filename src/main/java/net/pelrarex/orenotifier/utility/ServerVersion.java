/*
 * Tests whether the Bukkit version starts with "1.8" and returns nothing.
 */
package net.pelrarex.orenotifier.utility;

import org.bukkit.Bukkit;

public class ServerVersion {

    public static void getBukkitVersion() {

        Bukkit.getBukkitVersion().startsWith("1.8");

    }
}
