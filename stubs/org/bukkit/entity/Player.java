// Stand-in for the server's API: a player, whose messages, action bar and damage are printed.
package org.bukkit.entity;

import java.io.PrintStream;
import java.util.UUID;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {

    private final String name;
    private final PrintStream out;
    private final UUID uniqueId = UUID.randomUUID();
    private boolean op;
    private double health = 20;

    public Player(String name, PrintStream out) {
        this.name = name;
        this.out = out;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public void sendMessage(String message) {
        out.println("[to " + name + "] " + message);
    }

    public void damage(double amount) {
        // Health here may drop below zero, while in Bukkit a living entity's health never goes
        // below zero.
        health -= amount;
        out.println(name + " took " + amount + " damage, health " + health);
    }

    public Spigot spigot() {
        return new Spigot();
    }

    public class Spigot {

        public void sendMessage(ChatMessageType type, BaseComponent... components) {
            out.println("[bar " + name + "] " + BaseComponent.toPlainText(components));
        }
    }
}
