package net.pelrarex.core;

import net.pelrarex.core.utility.Util;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class EvrotraCore {

    /**
     * The plugin's name, version and plugin.yml description, in the colours of the command help.
     */
    public static void about(Player p) {
        p.sendMessage("§a" + Util.name + "§2 - §a About");
        p.sendMessage("§aVersion§f - " + Util.ver);
        p.sendMessage("§aDescription§f - " + Bukkit.getPluginManager().getPlugin(Util.name).getDescription().getDescription());
    }

    public static void log(CommandSender s, String text) {
        s.sendMessage("§9[" + Util.name + "] §f" + text);
    }
}
