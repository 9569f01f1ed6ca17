/*
 * Runs the AntiSwear plug-in end to end through the Server class: each test writes files into a
 * temporary plugins folder, enables the plug-in, types player lines and compares what is printed.
 * Each start makes a fresh Server, while the data folder carries over within a test.
 */
package net.brivara.antiswear;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AntiSwearTest {

    /**
     * BAD is a word the seeded bad-word list holds, as the first test shows; STARS is one star per
     * letter, fifteen here.
     */
    private static final String BAD = "badwordexample1", STARS = "*".repeat(BAD.length());

    @TempDir
    Path plugins;

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private Server server;

    /** Starts the plug-in as the server does; a null config keeps the data folder as it is. */
    private AntiSwear start(String config) throws Exception {
        // Base settings turn off mute, damage, sentence mode and operator bypass; a key repeated
        // in config replaces its base value, as with replacer: '[x]'.
        if (config != null) {
            write("config.yml", "replacer: '*'\nreplace_with_sentence: false\nmute_duration_seconds: 0\n"
                    + "damage: 0\nmessage: Stop\nbypass_op: false\n" + config);
        }
        server = new Server(plugins.toFile(), new PrintStream(out, true, StandardCharsets.UTF_8));
        return (AntiSwear) server.enable();
    }

    private String type(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.type(line);
        }
        return out.toString(StandardCharsets.UTF_8);
    }

    private void write(String file, String text) throws Exception {
        Files.writeString(Files.createDirectories(plugins.resolve("AntiSwear")).resolve(file), text);
    }

    @Test
    void enableSeedsTheDataFolderOnceAndKeepsEditedFiles() throws Exception {
        start(null);
        // With no config.yml written, the plug-in seeds its own files, so the warning is the
        // default text rather than Stop.
        assertEquals("[bar bob] Please do not swear.\n<bob> " + STARS + "\n", type("bob " + BAD));
        assertEquals("this is a sentence example1", Files.readAllLines(plugins.resolve("AntiSwear/sentences.txt")).get(0));
        write("badwords.txt", "darn\n");
        start(null);
        assertEquals("<bob> " + BAD + "\n", type("bob " + BAD));
    }

    @Test
    void censorsBadWordsAndSkipsWordLinesWithSpaces() throws Exception {
        write("badwords.txt", BAD + "\ntwo words\n");
        start("");
        assertEquals("[bar bob] Stop\n<bob> hi " + STARS + " you\n", type("bob hi " + BAD + " you"));
        // two words contains a space, so that list line is skipped and the chat passes unchanged.
        assertEquals("<bob> two words\n", type("bob two words"));
        start("replacer: '[x]'");
        // BAD! with punctuation attached is not matched; only the bare second BAD is replaced, and
        // by [x] once rather than once per letter.
        assertTrue(type("bob " + BAD + "! " + BAD).endsWith("<bob> " + BAD + "! [x]\n"));
    }

    @Test
    void sentenceModeReplacesTheWholeMessage() throws Exception {
        start("replace_with_sentence: true");
        // The whole message, oh included, becomes one of the three seeded sentences.
        assertTrue(type("bob oh " + BAD).matches("(?s).*<bob> this is a sentence example[123]\n"));
        write("sentences.txt", "");
        start("replace_with_sentence: true");
        assertTrue(type("bob " + BAD).endsWith("<bob> No custom sentences added.\n"));
    }

    @Test
    void punishesOncePerBadWordWithWarningMuteAndDamage() throws Exception {
        // Each bad word counts once: two warnings, then two damage tasks run after the chat line,
        // taking health 20 to 18 to 16.
        start("mute_duration_seconds: 60\ndamage: 2");
        assertEquals("[bar bob] Stop\n[bar bob] Stop\n<bob> " + STARS + " x " + STARS + "\n"
                + "bob took 2.0 damage, health 18.0\nbob took 2.0 damage, health 16.0\n", type("bob " + BAD + " x " + BAD));
        // Bob's next chat is dropped with only the mute notice; amy is unaffected.
        assertEquals("[bar bob] You are muted for 60 seconds.\n<amy> hi\n", type("bob sorry", "amy hi"));
        start("message: ''");
        assertEquals("<bob> " + STARS + "\n", type("bob " + BAD));
        AntiSwear plugin = start("mute_duration_seconds: 60\nmessage: ''");
        List<Callable<UUID>> chats = new ArrayList<>();
        // message '' matters here because these players print to a null stream; four threads check
        // that every mute is still recorded.
        for (int i = 0; i < 20000; i++) {
            AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(new Player("p" + i, null), BAD);
            chats.add(() -> {
                server.getPluginManager().callEvent(chat);
                return chat.getPlayer().getUniqueId();
            });
        }
        for (Future<UUID> chat : Executors.newFixedThreadPool(4).invokeAll(chats)) {
            assertEquals(60, plugin.getService().getMutedDuration(chat.get()));
        }
    }

    public static class Canceller implements Listener {
        @EventHandler(priority = EventPriority.LOW)
        public void onChat(AsyncPlayerChatEvent event) {
            event.setCancelled(true);
        }
    }

    @Test
    void operatorsBypassOnlyWhenSetAndCancelledChatIsLeftAlone() throws Exception {
        start("bypass_op: true");
        assertEquals("<op1> " + BAD + "\n", type("op op1", "op1 " + BAD));
        assertTrue(type("bob " + BAD).endsWith("<bob> " + STARS + "\n"));
        start("");
        assertTrue(type("op op1", "op1 " + BAD).endsWith("<op1> " + STARS + "\n"));
        AntiSwear plugin = start("");
        // Canceller cancels at LOW, before the plug-in's handler, which must then neither warn nor
        // censor, so nothing is printed.
        server.getPluginManager().registerEvents(new Canceller(), plugin);
        assertEquals("", type("bob " + BAD));
    }

    @Test
    void reloadCommandRereadsListsForOperatorsOnly() throws Exception {
        start("");
        write("badwords.txt", "darn\n");
        // bob is not an operator, so the reload is refused and the edited list is not read yet.
        assertEquals("[to bob] No permissions.\n<bob> darn\n", type("bob /antiswear reload", "bob darn"));
        assertEquals("[to amy] \u00a77[AntiSwear] \u00a7rReloaded\n", type("op amy", "amy /antiswear reload"));
        assertTrue(type("bob darn").endsWith("<bob> ****\n"));
        // No argument makes onCommand return false, and Server answers with plugin.yml's usage
        // text.
        assertEquals("[to amy] /antiswear reload\n", type("amy /antiswear"));
    }
}
