/*
 * Decides what happens to a chat message. Each space-separated token is looked up in the bad-word
 * list. A match punishes the sender and either masks the token or replaces the whole message with
 * a random sentence. Mutes are stored as start timestamps per player UUID, and getMutedDuration
 * checks them and expires them when they are read.
 */
package net.brivara.antiswear.util;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.brivara.antiswear.AntiSwear;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Service {

    private final AntiSwear main;
    private final String replacer;
    private final boolean replaceWhole, useSentence;
    private final int muteDurationSeconds, damageTaken;
    private final String warningMessage;

    Map<UUID, Long> mutedPlayers = new ConcurrentHashMap<>();

    public Service(AntiSwear main) {
        this.main = main;
        replacer = this.main.getConfig().getString("replacer");
        // A single-character replacer is repeated once per letter, while a longer one replaces the
        // whole word. For example, * turns abc into ***, and [x] turns it into [x].
        replaceWhole = replacer.length() > 1;
        useSentence = this.main.getConfig().getBoolean("replace_with_sentence");
        muteDurationSeconds = this.main.getConfig().getInt("mute_duration_seconds");
        damageTaken = this.main.getConfig().getInt("damage");
        warningMessage = this.main.getConfig().getString("message");
        main.getLogger().info("DDD" + damageTaken);
    }

    public String getCensoredMessage(Player player, String message) {
        String[] words = message.split(" ");
        StringBuilder out = new StringBuilder();
        boolean isBad = false;
        for (String word : words) {
            // Matching is exact and case-sensitive, and punish runs once for each bad token.
            if (main.getBadWords().contains(word)) {
                isBad = true;
                punish(player);
                if (useSentence) {
                    return getSentence();
                }
                String replacement = replaceWhole ? replacer : replacer.repeat(word.length());
                out.append(replacement);
            } else {
                out.append(word);
            }
            out.append(" ");
        }
        // An empty string tells ChatEvent to keep the original message.
        return isBad ? out.toString().trim() : "";
    }

    public void punish(Player player) {
        if (muteDurationSeconds > 0) {
            // Stores the start time, so a later offense restarts the mute.
            mutedPlayers.put(player.getUniqueId(), System.currentTimeMillis());
        }
        if (damageTaken > 0) {
            // Chat events arrive off the main thread, so the damage is scheduled onto it.
            new BukkitRunnable() {
                @Override
                public void run() {
                    player.damage(damageTaken);
                }
            }.runTask(main);
        }
        if (warningMessage.length() > 0) {
            Util.sendBar(player, warningMessage, false);
        }
    }

    public String getSentence() {
        if (main.getSentences().size() == 0) {
            return "No custom sentences added.";
        }
        int index = (int) (Math.random() * main.getSentences().size());
        return main.getSentences().get(index);
    }

    public int getMutedDuration(UUID uuid) {
        // Chat events arrive on several async threads, so the entry is read once.
        Long mutedSince = mutedPlayers.get(uuid);
        if (mutedSince == null) {
            return 0;
        }
        // Example: with a 10 second mute, 3,500 ms elapsed gives dur 3 and a result of 7; the
        // entry is removed only once dur exceeds 10.
        int dur = (int) ((System.currentTimeMillis() - mutedSince) * 0.001); //ms -> sec
        if (dur > muteDurationSeconds) { //is not muted, mute time over, remove from map, return 0.
            // Removes the entry only if it still holds this timestamp, so a new mute set in the
            // meantime survives.
            mutedPlayers.remove(uuid, mutedSince);
            return 0;
        }
        return muteDurationSeconds - dur;
    }
}
