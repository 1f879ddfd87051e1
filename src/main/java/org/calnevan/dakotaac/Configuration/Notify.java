package org.calnevan.dakotaac.Configuration;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.calnevan.dakotaac.DakotaAC;

/**
 * Keeps each player's violation level per check, reports every failure to operators and the
 * logger, and hands the new level to Punishment.
 */
public class Notify {

    private static boolean alerts = true;
    /**
     * Concurrent because the chat check logs from the asynchronous chat thread while the other
     * checks log from the main thread.
     */
    private static final Map<UUID, Map<String, Double>> violationLevels = new ConcurrentHashMap<>();

    public static void loadConfig(FileConfiguration config) {
        alerts = config.getBoolean("Notify.alerts", true);
    }

    public static void log(Player player, String check, double weight) {
        // An earlier check on the same event may have kicked the player already.
        if (!player.isOnline()) return;

        final UUID playerUUID = player.getUniqueId();
        final double level = violationLevels
                .computeIfAbsent(playerUUID, id -> new ConcurrentHashMap<>())
                .merge(check, weight, Double::sum);

        final String message = ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "DAC " +
                ChatColor.GRAY + player.getName() + " failed " + ChatColor.RED + check +
                ChatColor.GRAY + " (VL " + level + ")";

        // Alerts only silence the operators; the logger keeps a record either way.
        if (alerts) {
            DakotaAC.notifyOps(message);
        }
        DakotaAC.getPlugin(DakotaAC.class).getLogger().info(ChatColor.stripColor(message));

        // A kicked player starts from zero when they come back.
        if (Punishment.punish(player, check, level)) {
            violationLevels.remove(playerUUID);
        }
    }
}
