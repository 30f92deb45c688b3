/*
 * Shows a player the plugin's subcommand help: a plain header line, then one clickable, hoverable
 * chat line each for about, reload and update. The caller passes the alias the player typed, and
 * it appears only in the visible text. Clicking runs the lower-cased plugin name instead, so with
 * name "OreNotifier" a player who typed /on sees "/on reload", but clicking runs "/orenotifier
 * reload".
 */
package net.pelrarex.core.utility;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ArgsZero {

    public static void args0(Player p, String l) {
        final TextComponent text = new TextComponent();
        final TextComponent text1 = new TextComponent();
        final TextComponent text2 = new TextComponent();
        // The '&' codes are translated here because TextComponent.setText shows the string as
        // given; the hover texts below use '§' codes directly.
        String t = ChatColor.translateAlternateColorCodes('&', "&a/" + l + " about" + "&f - Display information about the plugin.");
        String t1 = ChatColor.translateAlternateColorCodes('&', "&a/" + l + " reload" + "&f - Reload configurations.");
        String t2 = ChatColor.translateAlternateColorCodes('&', "&a/" + l + " update" + "&f - Seek for new updates.");
        text.setText(t);
        text1.setText(t1);
        text2.setText(t2);
        text.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + Util.name.toLowerCase() + " about"));
        text1.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + Util.name.toLowerCase() + " reload"));
        text2.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/" + Util.name.toLowerCase() + " update"));

        text.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a/" + Util.name.toLowerCase() + " about \n" + " §fDisplay some general info \n about the plugin and what it does. \n" + " \n§6Permission:§c " + Util.name.toLowerCase() + ".command.about \n§6Console:§2 Yes!").create()));
        text1.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a/" + Util.name.toLowerCase() + " reload \n" + " §fReload all config files \n" + " \n§6Permission:§c" + Util.name.toLowerCase() + ".command.reload \n§6Console:§2 Yes!").create()));
        text2.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§a/" + Util.name.toLowerCase() + " update \n" + " §fCheck if there's updates available for the plugin!\n" + " \n§6Permission:§c " + Util.name.toLowerCase() + ".command.update \n§6Console:§2 Yes!").create()));

        // The header goes through the plain sendMessage, while the three entries need
        // spigot().sendMessage to keep their click and hover events.
        p.sendMessage("§a" + Util.name + "§2 - §a Commands");
        p.spigot().sendMessage(text);
        p.spigot().sendMessage(text1);
        p.spigot().sendMessage(text2);


    }

}
