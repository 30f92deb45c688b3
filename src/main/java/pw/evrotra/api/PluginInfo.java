/*
 * Exposes the plugin's name and version and a colored no-permission message built from them. The
 * static fields are set when the class is first used, which needs the plugin instance already
 * stored.
 */
package pw.evrotra.api;

import net.pelrarex.orenotifier.Orenotifier;

import org.bukkit.ChatColor;
import org.bukkit.plugin.PluginDescriptionFile;

public class PluginInfo {
    private static PluginDescriptionFile pdf = Orenotifier.getInstance().getDescription();
    public static String name = pdf.getName();
    public static String ver = pdf.getVersion();
    public static String projectID = "41636";
    public static String noPerm = ChatColor.translateAlternateColorCodes('&', "&7[&c" + name + "&7]&c You do not have permission to use this command.");
}
