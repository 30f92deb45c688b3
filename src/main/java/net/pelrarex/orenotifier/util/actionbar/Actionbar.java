/*
 * Sends text to a player's action bar through Spigot's chat-component API, turning legacy colour
 * codes into components first.
 */
package net.pelrarex.orenotifier.util.actionbar;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

public class Actionbar {

    /**
     * The text may hold '§' colour codes.
     */
    public static void sendActionBar(Player p, String text) {
        p.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(text));
    }
}
