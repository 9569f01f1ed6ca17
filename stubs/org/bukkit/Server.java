/*
 * Stand-in for the server that loads the plug-in, not a game server. It reads plugin.yml, creates and
 * enables the plug-in, then takes console lines: "op NAME" makes NAME an operator, and "NAME TEXT" is
 * player NAME typing TEXT, a /command or chat. What players receive is printed.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {

    private final File pluginsFolder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Player> players = new HashMap<>();
    private final List<Runnable> tasks = new ArrayList<>();
    private Map<String, Map<String, String>> commands;
    private JavaPlugin plugin;

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), new PrintStream(System.out, true, StandardCharsets.UTF_8));
        server.enable();
        BufferedReader console = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = console.readLine(); line != null; line = console.readLine()) {
            server.type(line);
        }
    }

    /**
     * Creates the class that plugin.yml names, with the data folder plugins/NAME, and enables it.
     */
    public JavaPlugin enable() throws Exception {
        Map<String, Object> description;
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        commands = (Map<String, Map<String, String>>) description.get("commands");
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, new File(pluginsFolder, name), name);
        plugin.onEnable();
        return plugin;
    }

    /**
     * Takes one console line, then runs the tasks queued for the main thread.
     */
    public void type(String line) throws ReflectiveOperationException {
        String[] parts = line.trim().split(" ", 2);
        if (parts.length < 2) {
            return;
        }
        Player player = players.computeIfAbsent(parts[parts[0].equals("op") ? 1 : 0], name -> new Player(name, out));
        if (parts[0].equals("op")) {
            player.setOp(true);
        } else if (parts[1].startsWith("/")) {
            String[] words = parts[1].substring(1).split(" ");
            Map<String, String> command = commands.get(words[0]);
            if (command == null) {
                player.sendMessage("Unknown command.");
            } else if (!plugin.onCommand(player, new Command(), words[0], Arrays.copyOfRange(words, 1, words.length))) {
                player.sendMessage(command.get("usage"));
            }
        } else {
            AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, parts[1]);
            pluginManager.callEvent(event);
            if (!event.isCancelled()) {
                out.println("<" + parts[0] + "> " + event.getMessage());
            }
        }
        while (!tasks.isEmpty()) {
            tasks.remove(0).run();
        }
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public void runTask(Runnable task) {
        tasks.add(task);
    }
}
