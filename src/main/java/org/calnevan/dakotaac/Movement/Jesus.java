/*
 * Cancels and reports a sprinting move by a player who is on the ground while all four corners of
 * a 0.6-wide square, 0.1 below the feet, are in water or lava. Players who are flying or allowed
 * to fly are skipped, as are those standing on lily pads or carpets.
 */
package org.calnevan.dakotaac.Movement;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Tag;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.calnevan.dakotaac.Configuration.Notify;

public class Jesus implements Listener {
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (player.isFlying() || player.getAllowFlight()) return;

        // Looks just 0.01 below the feet, where a lily pad or carpet being stood on would be.
        Material blockType = player.getLocation().add(0, -0.01, 0).getBlock().getType();
        if (blockType == Material.LILY_PAD || Tag.CARPETS.isTagged(blockType)) return;

        if (player.isOnGround()) {
            Location loc = player.getLocation();
            double minX = loc.getX() - 0.3;
            double maxX = loc.getX() + 0.3;
            double minZ = loc.getZ() - 0.3;
            double maxZ = loc.getZ() + 0.3;
            double y = loc.getY() - 0.1;

            boolean overLiquid = true;
            Location[] corners = new Location[]{
                    new Location(loc.getWorld(), minX, y, minZ),
                    new Location(loc.getWorld(), minX, y, maxZ),
                    new Location(loc.getWorld(), maxX, y, minZ),
                    new Location(loc.getWorld(), maxX, y, maxZ)
            };
            // Any corner outside water or lava, such as one over a shore block, clears the flag,
            // so standing at a pool's edge is not reported.
            for (Location corner : corners) {
                Material cornerBlockType = corner.getBlock().getType();
                if (cornerBlockType != Material.WATER && cornerBlockType != Material.LAVA) {
                    overLiquid = false;
                    break;
                }
            }

            if (overLiquid && player.isSprinting()) {
                Notify.log(player, "Jesus", 25.0);
                event.setCancelled(true);
            }
        }
    }
}
