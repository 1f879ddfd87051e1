/*
 * Throttles block breaking, block placing and item consuming by counting each per player and
 * cancelling once a count passes its limit. A timer clears all three counters every 20 ticks, so
 * the limits apply per window. The listener also measures upward climbing speed on ladders, vines
 * and scaffolding from the Y and time of the previous move on such a block. The timer starts in
 * the constructor and stops itself once DakotaAC.isRegistered no longer reports this listener.
 */
package org.calnevan.dakotaac.Player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.DakotaAC;

public class FastUse implements Listener {

    /**
     * Counts since the last clear; because the windows are fixed, a burst split across a clear can
     * reach up to twice a limit before any cancel.
     */
    private final Map<UUID, Integer> blockBreakCounts = new HashMap<>();
    private final Map<UUID, Integer> blockPlaceCounts = new HashMap<>();
    private final Map<UUID, Integer> consumeCounts = new HashMap<>();
    /**
     * Y and wall-clock millis of the last move spent on a climbable block; both are written and
     * removed together.
     */
    private final Map<UUID, Double> lastClimbY = new HashMap<>();
    private final Map<UUID, Long> lastClimbTime = new HashMap<>();

    private final JavaPlugin plugin;

    public FastUse(JavaPlugin plugin) {
        this.plugin = plugin;
        startResetTasks();
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();

        // Creative players are not counted here, but item consuming below has no such skip.
        if (player.getGameMode() == GameMode.CREATIVE) return;

        UUID playerUUID = player.getUniqueId();

        int count = blockBreakCounts.getOrDefault(playerUUID, 0) + 1;
        blockBreakCounts.put(playerUUID, count);

        // The count keeps rising after the limit, so the 11th and every later break in the same
        // window are cancelled.
        if (count > 10) { // Threshold for block breaking
            Notify.log(player, "FastUse (Block Break)", 5.0);
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();

        if (player.getGameMode() == GameMode.CREATIVE) return;

        UUID playerUUID = player.getUniqueId();

        int count = blockPlaceCounts.getOrDefault(playerUUID, 0) + 1;
        blockPlaceCounts.put(playerUUID, count);

        if (count > 15) { // Threshold for block placing
            Notify.log(player, "FastUse (Block Place)", 5.0);
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onItemConsume(PlayerItemConsumeEvent event) {
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();

        int count = consumeCounts.getOrDefault(playerUUID, 0) + 1;
        consumeCounts.put(playerUUID, count);

        if (count > 5) { // Threshold for item consuming
            Notify.log(player, "FastUse (Item Consume)", 5.0);
            event.setCancelled(true);
        }
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();

        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;

        // Check if player is on ladder, vine, or scaffolding
        Material blockType = player.getLocation().getBlock().getType();
        if (blockType == Material.LADDER || blockType == Material.VINE || blockType == Material.SCAFFOLDING) {
            UUID playerUUID = player.getUniqueId();
            // Uses the player's current location, not the event destination.
            double currentY = player.getLocation().getY();
            long currentTime = System.currentTimeMillis();

            Double lastY = lastClimbY.get(playerUUID);
            Long lastTime = lastClimbTime.get(playerUUID);

            if (lastY != null && lastTime != null) {
                double deltaY = currentY - lastY;
                double timeDiff = (currentTime - lastTime) / 1000.0;

                if (deltaY > 0 && timeDiff > 0) {
                    // Example: rising from 64.0 to 64.3 in 50 ms gives 0.3 / 0.05 = 6 blocks per
                    // second, above the limit of 5.
                    double speed = deltaY / timeDiff;

                    if (speed > 5.0) {
                        Notify.log(player, "FastUse (Player Move)", 5.0);
                        event.setCancelled(true);
                    }
                }
            }

            // The stamp is updated even when the move was cancelled, so the next check measures
            // from this Y.
            lastClimbY.put(playerUUID, currentY);
            lastClimbTime.put(playerUUID, currentTime);
        } else {
            // Leaving climbable blocks clears both entries, so the first move back onto one is
            // only recorded.
            lastClimbY.remove(player.getUniqueId());
            lastClimbTime.remove(player.getUniqueId());
        }
    }

    private void startResetTasks() {
        // Runs on the main thread, first after 20 ticks and then every 20 ticks.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Cancelling from inside run stops all further runs once the listener is no longer
                // registered.
                if (!DakotaAC.isRegistered(FastUse.this)) {
                    cancel();
                    return;
                }
                blockBreakCounts.clear();
                blockPlaceCounts.clear();
                consumeCounts.clear();
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }
}
