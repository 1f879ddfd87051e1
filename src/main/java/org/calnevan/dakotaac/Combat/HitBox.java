/*
 * Cancels a player's direct melee hit and logs it through Notify when a ray cast from the
 * attacker's eyes along their view direction does not meet the damaged entity within 8 blocks. The
 * ray tests only the target, so other entities standing in the line of sight never cause a flag.
 */
package org.calnevan.dakotaac.Combat;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;
import org.calnevan.dakotaac.Configuration.Notify;

public class HitBox implements Listener {
    
    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Damage whose damager is not a player, such as mobs or projectile entities, is ignored.
        if (!(event.getDamager() instanceof Player attacker)) return;
        // Sword sweeps and thorns damage entities the player never aimed at.
        if (event.getCause() != DamageCause.ENTITY_ATTACK) return;

        final Entity target = event.getEntity();

        if (!isLookingAtEntity(attacker, target)) {
            Notify.log(attacker, "HitBox", 5.0);
            event.setCancelled(true);
        }
    }

    private boolean isLookingAtEntity(Player player, Entity target) {
        final Location eyeLocation = player.getEyeLocation();
        final Vector direction = eyeLocation.getDirection();
        final double maxDistance = 8.0;

        // The filter limits hit testing to the target itself; the trace checks entity bounding
        // boxes only, not blocks.
        final RayTraceResult result = player.getWorld().rayTraceEntities(eyeLocation, direction,
                maxDistance, entity -> entity.equals(target));
        // A null result means the ray missed the target's box within the 8-block range.
        return result != null && result.getHitEntity() != null && result.getHitEntity().equals(target);
    }
}
