package org.calnevan.dakotaac.Player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.DakotaAC;
import org.calnevan.dakotaac.Movement.HighJump;

/**
 * Flags players who take no knockback: half a second after a hit they have not moved
 * horizontally at all.
 */
public class Velocity implements Listener {

    private final DakotaAC plugin;

    public Velocity(DakotaAC plugin) {
        this.plugin = plugin;
    }

    // MONITOR with ignoreCancelled, so only hits that really landed are followed.
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getEntity() instanceof Player player)) return;

        // Knockback can lift the player, which HighJump would otherwise flag.
        HighJump.addExternallyMovedPlayer(player.getUniqueId(), 20L, plugin);

        final Location hitLocation = player.getLocation();
        new BukkitRunnable() {
            @Override
            public void run() {
                if (!player.isOnline()) return;
                final Location current = player.getLocation();
                // Only logged: the hit is long over, so there is nothing left to cancel.
                if (current.getX() == hitLocation.getX() && current.getZ() == hitLocation.getZ()) {
                    Notify.log(player, "Velocity", 20.0);
                }
            }
        }.runTaskLater(plugin, 10L);
    }
}
