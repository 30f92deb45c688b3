/*
 * Handles the plugin's command: the sender must first hold command.orenotifier, then the first
 * argument picks update, about or reload, matched without regard to case. No arguments or an
 * unknown argument show the clickable help to players and a usage line to other senders. Every
 * return yields true, so Bukkit does not print the plugin.yml usage text.
 */
package net.pelrarex.orenotifier.commands;

import net.pelrarex.core.utility.ArgsZero;
import net.pelrarex.core.utility.Util;
import net.pelrarex.orenotifier.Orenotifier;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class OrenotifierCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        if (!Util.hasPerm(sender, "command.orenotifier")) {
            Util.s(sender, Util.noPerm);
            return true;
        }

        if (args.length == 0) {
            if (!(sender instanceof Player)) {
                sender.sendMessage("§cUsage: /" + label + " <reload/update/about>");
            } else {
                Player p = (Player) sender;
                ArgsZero.args0(p, label);
            }
            return true;
        }

        if (args[0].equalsIgnoreCase("update")) {
            // The update subcommand needs its own permission on top of the general one; about and
            // reload rely on the general check alone.
            if (!Util.hasPerm(sender, "command.update")) {
                Util.s(sender, Util.noPerm);
                return true;
            }
            Util.getUpdate(sender);
        } else if (args[0].equalsIgnoreCase("about")) {
            Util.aboutPlugin(sender);
        } else if (args[0].equalsIgnoreCase("reload")) {
            sender.sendMessage("§aAttempting to reload config.yml!");
            try {
                Orenotifier.getInstance().reloadConfig();
            } catch (Exception e) {
                sender.sendMessage("§cSome error occurred whilst reloading config.yml. Check console for logs!");
                e.printStackTrace();
                // Returning here keeps the success message from following the error message.
                return true;
            }

            sender.sendMessage("§aConfig.yml was reloaded succesfully!");
        } else {


            if (!(sender instanceof Player)) {
                sender.sendMessage("§cUsage: /" + label + " <reload/update/about>");
            } else {
                Player p = (Player) sender;
                ArgsZero.args0(p, label);
            }

            return true;
        }

        return true;
    }
}
