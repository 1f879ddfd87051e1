/*
 * Counts each player's interact events and the hits they deal directly, cancelling the event and
 * logging through Notify once a player passes 25 in the current window. A repeating task started
 * by the constructor empties every count about once a second, so the limit applies per one-second
 * window. The task cancels itself once this instance is no longer registered with the plugin.
 */
package org.calnevan.dakotaac.Combat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.DakotaAC;

public class AutoClicker implements Listener {

    /**
     * Keyed by UUID; entries are never removed one by one, only all together by the timer.
     */
    private final Map<UUID, Integer> clickCounts = new HashMap<>();
    private final DakotaAC plugin;

    public AutoClicker(DakotaAC plugin) {
        this.plugin = plugin;
        startClickCheckTask();
    }

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        incrementClickCount(event.getPlayer(), event);
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Player player) {
            incrementClickCount(player, event);
        }
    }

    private void incrementClickCount(Player player, Cancellable event) {
        final UUID playerUUID = player.getUniqueId();
        // Example: the 26th event inside one window gives 26 > 25 and is cancelled, as is every
        // later one until the next reset.
        final int clicks = clickCounts.getOrDefault(playerUUID, 0) + 1;
        clickCounts.put(playerUUID, clicks);

        if (clicks > 25) {
            Notify.log(player, "AutoClicker", 20.0);
            event.setCancelled(true);
        }
    }

    // Resets all click counts once per second
    private void startClickCheckTask() {
        // First run after 20 ticks, then every 20 ticks, which is one second at 20 TPS.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Stops the timer when this check is disabled or a reload has replaced this
                // instance with a new one.
                if (!DakotaAC.isRegistered(AutoClicker.this)) {
                    cancel();
                    return;
                }
                clickCounts.clear();
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }
}
