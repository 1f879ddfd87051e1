package org.calnevan.dakotaac.Combat;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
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
     * Measured, as vanilla's reach of 3 blocks is, from the eyes to the nearest point of the
     * target's box; the extra block leaves room for lag.
     */
    private static final double MAX_REACH = 4.0;

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player attacker)) return;

        final Location eyes = attacker.getEyeLocation();
        final Entity target = event.getEntity();
        final Location feet = target.getLocation();
        final double halfWidth = target.getWidth() / 2;
        final Location nearest = new Location(feet.getWorld(),
                clamp(eyes.getX(), feet.getX() - halfWidth, feet.getX() + halfWidth),
                clamp(eyes.getY(), feet.getY(), feet.getY() + target.getHeight()),
                clamp(eyes.getZ(), feet.getZ() - halfWidth, feet.getZ() + halfWidth));
        if (eyes.distance(nearest) > MAX_REACH) {
            Notify.log(attacker, "Reach", 10.0);
            event.setCancelled(true);
        }
    }

    private static double clamp(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }
}
