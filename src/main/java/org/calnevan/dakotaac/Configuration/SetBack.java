package org.calnevan.dakotaac.Configuration;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.calnevan.dakotaac.DakotaAC;

public class SetBack {

    /**
     * One location per player; the first call sets it, and a second call or the 10-tick reset
     * clears it.
     */
    private static final Map<UUID, Location> initialLocations = new HashMap<>();

    public static void teleportPlayerDown(Player player) {

        // The first call only records the spot, and a second call before the reset teleports back
        // to it.
        final UUID playerUUID = player.getUniqueId();
        if (!initialLocations.containsKey(playerUUID)) {
            // Store the initial Location
            initialLocations.put(playerUUID, player.getLocation());

            // Schedule a task to reset initialLocation after 10 ticks (0.5 seconds)
            Bukkit.getScheduler().runTaskLater(DakotaAC.getPlugin(DakotaAC.class), new Runnable() {
                @Override
                public void run() {
                    // Reset initialLocation after 10 ticks
                    initialLocations.remove(playerUUID);
                }
            }, 10L);

        } else {
            // Set the player's position to the initial Location
            player.teleport(initialLocations.get(playerUUID));

            // Reset initialLocation
            initialLocations.remove(playerUUID);
        }
    }
    /**
     * Null and already-cancelled events are left untouched.
     */
    public static void cancelEvent(Cancellable event) {
        if (event != null && !event.isCancelled()) {
            event.setCancelled(true);
        }
    }
}
