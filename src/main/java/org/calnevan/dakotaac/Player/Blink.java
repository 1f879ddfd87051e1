/*
 * Cancels movement from players whose ping is above a fixed limit. Each move stamps the player's
 * last move time. Teleport and respawn set a "recentTeleport" metadata flag and stamp the time,
 * and the next move consumes that flag and returns without the ping test. Once a player has a
 * stamp, any move with positive elapsed time and a ping over the limit is logged and cancelled.
 */
package org.calnevan.dakotaac.Player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.calnevan.dakotaac.Configuration.Notify;

public class Blink implements Listener {
    private final JavaPlugin plugin;
    /**
     * Wall-clock millis of the last accepted move, teleport or respawn, per player UUID.
     */
    private final Map<UUID, Long> lastMoveTime = new HashMap<>();
    /**
     * Compared with Player.getPing, which is in milliseconds.
     */
    private final int pingThreshold = 510;

    public Blink(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();

        if (player.hasMetadata("recentTeleport")) {
            player.removeMetadata("recentTeleport", plugin);
            lastMoveTime.put(playerUUID, System.currentTimeMillis());
            return;
        }

        int ping = getPlayerPing(player);

        // The first move after joining has no stamp, so it is only recorded.
        Long lastTime = lastMoveTime.get(playerUUID);
        if (lastTime != null) {
            long currentTime = System.currentTimeMillis();
            long timeDifference = currentTime - lastTime;

            if (timeDifference > 0 && ping > pingThreshold) {
                Notify.log(player, "Blink", 80.0);
                event.setCancelled(true);
                // Returning here leaves the old stamp in place, so the elapsed time keeps growing
                // while the ping stays high.
                return;
            }
        }

        lastMoveTime.put(playerUUID, System.currentTimeMillis());
    }

    @EventHandler
    public void onPlayerTeleport(PlayerTeleportEvent event) {
        Player player = event.getPlayer();

        player.setMetadata("recentTeleport", new FixedMetadataValue(plugin, true));

        lastMoveTime.put(player.getUniqueId(), System.currentTimeMillis());
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();

        player.setMetadata("recentTeleport", new FixedMetadataValue(plugin, true));

        lastMoveTime.put(player.getUniqueId(), System.currentTimeMillis());
    }

    /**
     * Yields 0 when the server API has no getPing, which keeps the ping test false.
     */
    private int getPlayerPing(Player player) {
        try {
            return player.getPing();
        } catch (NoSuchMethodError e) {
            return 0;
        }
    }
}
