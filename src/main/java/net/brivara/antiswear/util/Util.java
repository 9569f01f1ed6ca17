/*
 * Formats plugin messages: chat replies get a gray [AntiSwear] tag followed by a color reset, and
 * action-bar text can take the same tag.
 */
package net.brivara.antiswear.util;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Util {

    public static void sendMessage(CommandSender sender, String message){
        sender.sendMessage(getMessage(message));
    }


    private static String getMessage(String message){
        return String.format("%s[AntiSwear] %s%s", ChatColor.GRAY, ChatColor.RESET, message);
    }

    public static void sendBar(Player player, String message, boolean prefix){
       // fromLegacyText turns legacy color codes into components, which the action bar needs.
       player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(
               prefix ? getMessage(message) : message
               ));
    }
}
