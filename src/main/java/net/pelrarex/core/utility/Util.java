/*
 * Holds shared plugin identity values and helpers for update checks, chat output and permission
 * tests. Each update method builds a fresh Updater and acts on its single result. The two
 * isUpdateAvailable overloads differ only in sender type and report to the sender only when the
 * config enables notify-updates, while getUpdate answers a command with a message for each matched
 * outcome. Messages pass through s so that '&' color codes in strings such as noPerm become real
 * colors.
 */
package net.pelrarex.core.utility;

import net.pelrarex.core.EvrotraCore;
import net.pelrarex.core.updater.Updater;
import net.pelrarex.orenotifier.Orenotifier;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Util {

    private static Util u;
    public static String name = "OreNotifier";

    /**
     * Read once at class initialization, so the plugin registered under name must already be
     * loaded when Util is first touched; aboutPlugin reuses this version.
     */
    public static String ver =  Bukkit.getPluginManager().getPlugin(name).getDescription().getVersion();
    public static String projectID = "41508"; // https://www.spigotmc.org/resources/.projectid/


    /**
     * Stored with '&' codes, so send it through s to have them translated.
     */
    public static String noPerm = "&7[&c" + name + "&7]" + "&c You do not have permission to use this command.";



    /**
     * Returns true only when an update is available and notify-updates is true, and in that case
     * also sends the two notice lines; FAIL, NO_UPDATE and a disabled setting all return false
     * without a message.
     */
    public static boolean isUpdateAvailable(JavaPlugin plugin, ConsoleCommandSender s) {
        Updater updater = new Updater(plugin);
        Updater.UpdateResults result = updater.checkForUpdates();
        if(result.getResult() == Updater.UpdateResult.FAIL) {

            return false;
        } else if(result.getResult() == Updater.UpdateResult.NO_UPDATE) {

            return false;
        } else if(result.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {

            if (Cfg.getConfigBoolean("notify-updates")) {
                s.sendMessage("§9[" + name + "] §aUpdate was found for the plugin!");
                s.sendMessage("§9[" + name + "] §e§ehttps://www.spigotmc.org/resources/." + projectID + "/");
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Same logic as the console overload, with the notice sent to a player.
     */
    public static boolean isUpdateAvailable(JavaPlugin plugin, Player s) {
        Updater updater = new Updater(plugin);
        Updater.UpdateResults result = updater.checkForUpdates();
        if(result.getResult() == Updater.UpdateResult.FAIL) {

            return false;
        } else if(result.getResult() == Updater.UpdateResult.NO_UPDATE) {

            return false;
        } else if(result.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {

            if (Cfg.getConfigBoolean("notify-updates")) {
                s.sendMessage("§9[" + name + "] §aUpdate was found for the plugin!");
                s.sendMessage("§9[" + name + "] §e§ehttps://www.spigotmc.org/resources/." + projectID + "/");
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    /**
     * Unlike isUpdateAvailable, this ignores notify-updates and reports each matched result to the
     * sender; the check uses Orenotifier.getInstance() rather than a passed plugin.
     */
    public static void getUpdate(CommandSender s) {
        Updater updater = new Updater(Orenotifier.getInstance());
        Updater.UpdateResults result = updater.checkForUpdates();
        if(result.getResult() == Updater.UpdateResult.FAIL) {

            s.sendMessage("§cCould not connect to Spigot API!");
        } else {
            if(result.getResult() == Updater.UpdateResult.NO_UPDATE) {

                s.sendMessage("§aYou are already running the latest version! ");
            } else {
                if(result.getResult() == Updater.UpdateResult.UPDATE_AVAILABLE) {

                    s.sendMessage("§aUpdate was found for the plugin!");
                    s.sendMessage("§bDownload: §ehttps://www.spigotmc.org/resources/" + projectID + "/");

                }
            }
        }

    }


    public static void s(Player p, String s) {

        p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
    }

    /**
     * Sends s after converting '&' codes, so "&aHi" arrives as green "Hi".
     */
    public static void s(CommandSender p, String s) {

        p.sendMessage(ChatColor.translateAlternateColorCodes('&', s));
    }


    /**
     * Console and other non-player senders get one line with the version; players get
     * EvrotraCore.about instead.
     */
    public static void aboutPlugin(CommandSender p) {
        if (!(p instanceof Player)) {
            Util.s(p, "&aServer is running " + name + " version " + ver);
        } else {
            EvrotraCore.about((Player) p);
        }
    }

    public static void hasDependencies() {

        String dependencies = "";

        // The emptiness test comes first, so an empty name skips the lookup and leaves the plugin
        // enabled.
        if (!dependencies.isEmpty() && !Bukkit.getPluginManager().isPluginEnabled(dependencies)) {
            EvrotraCore.log(Bukkit.getConsoleSender(), "You have not installed dependency for the plugin! ");
            EvrotraCore.log(Bukkit.getConsoleSender(), "Please download " + dependencies + " and try again");
            Bukkit.getPluginManager().disablePlugin(Orenotifier.getInstance());
        }
    }

    public static boolean hasPerm(Player p, String a) {


        if (!p.hasPermission(name + "." + a)) return false;

        return true;
    }

    /**
     * Prefixes the node with name and a dot, so a = "command.update" checks
     * "OreNotifier.command.update".
     */
    public static boolean hasPerm(CommandSender p, String a) {


        if (!p.hasPermission(name + "." + a)) return false;

        return true;
    }

}
