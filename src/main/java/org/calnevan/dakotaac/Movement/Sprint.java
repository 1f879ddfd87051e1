/*
 * Flags sprinting in a direction far from where the player faces. Each move event while sprinting
 * compares the horizontal movement direction with the horizontal look direction, and a per-player
 * count of consecutive off-angle moves decides when to log and cancel. Any aligned move, or any
 * move while not sprinting, clears the count.
 */
package org.calnevan.dakotaac.Movement;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.Vector;
import org.calnevan.dakotaac.Configuration.Notify;

public class Sprint implements Listener {

    private final JavaPlugin plugin;

    public Sprint(JavaPlugin plugin) {
        this.plugin = plugin;
    }
    /**
     * Consecutive off-angle sprint moves per player UUID; entries are removed rather than zeroed
     * when the streak breaks.
     */
    private final Map<UUID, Integer> violationCounts = new HashMap<>();
    @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = false)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (player.isSprinting()) {
            Vector movement = event.getTo().toVector().subtract(event.getFrom().toVector());
            if (movement.length() == 0.0) {
                return;
            }
            Vector facing = player.getLocation().getDirection().setY(0).normalize();
            // A purely vertical move leaves a zero horizontal vector, and normalizing it gives NaN
            // components, so the comparison below is false and the move takes the else branch.
            Vector movementDirection = movement.setY(0).normalize();
            // Both vectors are unit length, so the dot product is the cosine of the angle between
            // them; 0.1 is about 84 degrees, so sideways or backward sprinting counts.
            double dotProduct = movementDirection.dot(facing);
            if (dotProduct < 0.1) {
                UUID playerUUID = player.getUniqueId();
                int violations = violationCounts.getOrDefault(playerUUID, 0) + 1;
                violationCounts.put(playerUUID, violations);

                // The count is not reset here, so from the third move on every further off-angle
                // move is cancelled until the streak breaks.
                if (violations >= 3) {
                     Notify.log(player, "Sprint", 10.0);
                    event.setCancelled(true);
                }
            } else {
                violationCounts.remove(player.getUniqueId());
            }
        } else {
            violationCounts.remove(player.getUniqueId());
        }
    }

}
