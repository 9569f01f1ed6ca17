// Stand-in for the server's API: the colours the plug-in uses, printed as section-sign codes.
package org.bukkit;

public enum ChatColor {
    GRAY('7'), RESET('r');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }
}
