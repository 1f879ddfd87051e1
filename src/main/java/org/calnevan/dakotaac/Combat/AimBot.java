package org.calnevan.dakotaac.Combat;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.calnevan.dakotaac.Configuration.Notify;

/**
 * Flags view rotation that is faster than a fixed angular speed between consecutive rotating moves
 * of the same player.
 */
public class AimBot implements Listener {

    private final JavaPlugin plugin;

    public AimBot(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    private final Map<Player, PlayerOrientationData> playerOrientationDataMap = new HashMap<>();

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        final Location to = event.getTo();
        final Location from = event.getFrom();
        if (from == null || to == null) return;

        final float fromYaw = from.getYaw();
        final float fromPitch = from.getPitch();
        final float toYaw = to.getYaw();
        final float toPitch = to.getPitch();

        if (fromYaw == toYaw && fromPitch == toPitch) return; // No rotation change

        // Normalizing makes a turn across the wrap point small. For example, 179 to -179 gives
        // -358, which becomes 2 degrees.
        final float deltaYaw = normalizeAngle(toYaw - fromYaw);
        final float deltaPitch = toPitch - fromPitch;

        // Yaw and pitch changes are combined into one angle. For example, 30 and 40 degrees give
        // 50.
        final double angularChange = Math.sqrt(deltaYaw * deltaYaw + deltaPitch * deltaPitch);
        final long currentTime = System.currentTimeMillis();

        final PlayerOrientationData previousData = playerOrientationDataMap.get(player);

        if (previousData != null) {
            // Moves without rotation return earlier and store nothing, so this gap runs from the
            // last rotating move. A client sends one move a tick, so moves that network jitter
            // queues and the server handles a millisecond apart still count as 50 ms apart.
            final double timeDeltaSeconds = Math.max(currentTime - previousData.timestamp, 50) / 1000.0;
            if (timeDeltaSeconds > 0) { // Avoid division by zero
                final double angularSpeed = angularChange / timeDeltaSeconds;

                // Threshold for angular speed in degrees per second
                if (angularSpeed > 3230.0) {
                    Notify.log(player, "AimBot", 5.0);
                    event.setCancelled(true);
                }
            }
        }

        // Update stored data for the next check
        playerOrientationDataMap.put(player, new PlayerOrientationData(toYaw, toPitch, currentTime));
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        playerOrientationDataMap.remove(event.getPlayer());
    }

    // Helper method to normalize angles between -180 and 180 degrees
    private float normalizeAngle(float angle) {
        // Java's % keeps the dividend's sign, so the result lies in (-360, 360). The two
        // adjustments below bring it into (-180, 180].
        angle %= 360.0F;
        if (angle <= -180.0F) angle += 360.0F;
        if (angle > 180.0F) angle -= 360.0F;
        return angle;
    }

    // Class to hold player orientation data
    private static class PlayerOrientationData {
        public final float yaw;
        public final float pitch;
        public final long timestamp;

        public PlayerOrientationData(float yaw, float pitch, long timestamp) {
            this.yaw = yaw;
            this.pitch = pitch;
            this.timestamp = timestamp;
        }
    }
}
