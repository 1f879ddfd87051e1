package org.calnevan.dakotaac.Configuration;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.calnevan.dakotaac.DakotaAC;

/**
 * Kicks a player whose violation level for a check reaches the configured maximum.
 */
public class Punishment {

    private static double maxViolations = 100.0;
    private static String kickMessage = ChatColor.RED + "You have been kicked by DakotaAC for cheating.";

    public static void loadConfig(FileConfiguration config) {
        maxViolations = config.getDouble("Punishment.max-violations", 100.0);
        // Translated once here so config.yml can use '&' colour codes.
        kickMessage = ChatColor.translateAlternateColorCodes('&',
                config.getString("Punishment.kick-message", "&cYou have been kicked by DakotaAC for cheating."));
    }

    /**
     * Returns true when the player was kicked, so the caller can reset that player's levels.
     */
    public static boolean punish(Player player, String check, double level) {
        if (level >= maxViolations) {
            // The server refuses a kick off its main thread (the chat check runs on the chat
            // thread), so that kick waits for the next tick.
            if (Bukkit.isPrimaryThread()) {
                player.kickPlayer(kickMessage);
            } else {
                Bukkit.getScheduler().runTask(DakotaAC.getPlugin(DakotaAC.class), () -> player.kickPlayer(kickMessage));
            }
            return true;
        }
        return false;
    }
}
