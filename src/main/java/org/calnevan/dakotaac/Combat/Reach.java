package org.calnevan.dakotaac.Combat;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.calnevan.dakotaac.Configuration.Notify;

/**
 * Cancels melee hits from a player whose eyes are more than 4 blocks from the target.
 */
public class Reach implements Listener {

    /**
     * Measured to the target's feet, so it sits a little above the vanilla reach of 3 blocks.
     */
    private static final double MAX_REACH = 4.0;

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player attacker)) return;

        if (attacker.getEyeLocation().distance(event.getEntity().getLocation()) > MAX_REACH) {
            Notify.log(attacker, "Reach", 10.0);
            event.setCancelled(true);
        }
    }
}
