/*
 * Bukkit plugin entry point that loads the swear-word and sentence lists, registers the chat
 * listener and answers an op-only reload command. The lists live here and Service reads them on
 * every chat message, while Service copies its other settings from the config only once, when
 * onEnable builds it.
 */
package net.brivara.antiswear;

import java.util.List;

import net.brivara.antiswear.events.ChatEvent;
import net.brivara.antiswear.io.FileManager;
import net.brivara.antiswear.util.Service;
import net.brivara.antiswear.util.Util;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class AntiSwear extends JavaPlugin implements Listener, CommandExecutor {

    private List<String> badWords, sentences;
    private FileManager fileManager;
    private Service service;

    @Override
    public void onEnable() {
        saveDefaultConfig();
        fileManager = new FileManager(this);
        reload();
        getServer().getPluginManager().registerEvents(new ChatEvent(this), this);
        service = new Service(this);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage("No permissions.");
            return true;
        }
        // Matches any single argument that ends in reload, so reload itself and longer words such
        // as forcereload both qualify.
        if (args.length == 1 && args[0].endsWith("reload")){
            reload();
            Util.sendMessage(sender, "Reloaded");
            return true;
        }

        // False makes Bukkit show the command's usage text.
        return false;
    }

    /**
     * Replaces both list fields with freshly read copies; the Service settings are not rebuilt
     * here.
     */
    private void reload(){
        reloadConfig();
        badWords = fileManager.getWords();
        sentences = fileManager.getSentences();
        getLogger().info("Loaded words: " + badWords.toString());
        getLogger().info("Loaded sentences: " + sentences.toString());
    }

    public List<String> getBadWords() {
        return badWords;
    }

    public List<String> getSentences() {
        return sentences;
    }

    public Service getService() {
        return service;
    }
}
