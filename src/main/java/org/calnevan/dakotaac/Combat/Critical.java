package org.calnevan.dakotaac.Combat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.DakotaAC;

/**
 * Cancels hits made off ground with a fall distance too small for a real jump, the tiny hop that
 * critical-hit cheats fake.
 */
public class Critical implements Listener {

    private final DakotaAC plugin;

    public Critical(DakotaAC plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) return;

        final float fallDistance = player.getFallDistance();
        // A real jump can start falling high above the ground, so only a hop that stays within a
        // tenth of a block of solid ground is flagged.
        final boolean nearGround = player.getLocation().subtract(0, 0.1, 0).getBlock().getType().isSolid();
        if (!player.isOnGround() && fallDistance > 0 && fallDistance < 0.1 && nearGround) {
            Notify.log(player, "Critical", 10.0);
            event.setCancelled(true);
        }
    }
}
