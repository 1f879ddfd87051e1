// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit;

public enum ChatColor {
    DARK_RED('4'), GRAY('7'), DARK_GRAY('8'), GREEN('a'), RED('c'), WHITE('f'), BOLD('l');

    public static final char COLOR_CHAR = '\u00A7';
    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "" + COLOR_CHAR + code;
    }

    public static String stripColor(String input) {
        return input == null ? null : input.replaceAll("(?i)" + COLOR_CHAR + "[0-9A-FK-OR]", "");
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("(?i)" + java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "([0-9A-FK-OR])",
                COLOR_CHAR + "$1");
    }
}
