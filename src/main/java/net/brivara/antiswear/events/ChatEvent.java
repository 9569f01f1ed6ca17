/*
 * Listens to chat and handles each message in turn: ops pass when bypass_op is set, muted players
 * are blocked and shown their remaining time, and all other messages get the Service's censored
 * text.
 */
package net.brivara.antiswear.events;

import net.brivara.antiswear.AntiSwear;
import net.brivara.antiswear.util.Util;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatEvent implements Listener {

    private final AntiSwear main;

    public ChatEvent(AntiSwear main) {
        this.main = main;
    }

    @EventHandler(priority = EventPriority.HIGH)
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        // Messages that another listener has already cancelled are neither censored nor punished.
        if (event.isCancelled())
            return;
        Player player = event.getPlayer();
        if (player.isOp() && main.getConfig().getBoolean("bypass_op"))
            return;

        int mutedDuration = main.getService().getMutedDuration(player.getUniqueId()); //0 = not muted
        if (mutedDuration > 0) { //is still muted
            Util.sendBar(player, String.format("You are muted for %d seconds.", mutedDuration), false);
            event.setCancelled(true);
            return;
        }

        String censoredMessage = main.getService().getCensoredMessage(player, event.getMessage());
        // An empty result means no bad word was found, so the original message stays.
        if (censoredMessage.length() > 0) {
            event.setMessage(censoredMessage);
        }
    }
}
