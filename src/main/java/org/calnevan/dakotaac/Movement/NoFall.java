package org.calnevan.dakotaac.Movement;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.Configuration.SetBack;

/**
 * Sets back players who report ground while no solid block lies under any corner of their
 * footprint, which NoFall cheats do to avoid fall damage.
 */
public class NoFall implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        if (!player.isOnGround()) return;

        final Location to = event.getTo();
        // Plus and minus 0.3 spans the player's 0.6-wide footprint.
        final double minX = to.getX() - 0.3;
        final double maxX = to.getX() + 0.3;
        final double minZ = to.getZ() - 0.3;
        final double maxZ = to.getZ() + 0.3;
        final double y = to.getY() - 0.1;

        final Location[] corners = new Location[]{
                new Location(to.getWorld(), minX, y, minZ),
                new Location(to.getWorld(), minX, y, maxZ),
                new Location(to.getWorld(), maxX, y, minZ),
                new Location(to.getWorld(), maxX, y, maxZ)
        };
        // One solid corner is enough support to stand on an edge.
        for (Location corner : corners) {
            if (corner.getBlock().getType().isSolid()) return;
        }

        Notify.log(player, "NoFall", 20.0);
        SetBack.teleportPlayerDown(player);
    }
}
