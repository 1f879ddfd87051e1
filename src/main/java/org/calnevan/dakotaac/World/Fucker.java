/*
 * Checks every block break that is not already cancelled and logs the player through Notify when
 * the break looks like reaching into a block set among others. A break with no solid block among
 * its 26 neighbours passes at once. Otherwise it passes if the player stands close to the block or
 * is looking at it with nothing in between, and Notify.log is called with a weight of 5 if neither
 * holds.
 */
package org.calnevan.dakotaac.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;
import org.calnevan.dakotaac.Configuration.Notify;

public class Fucker implements Listener {
    private final Plugin plugin;

    public Fucker(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    // A break that a protection plugin or another check already cancelled is left cancelled.
    @EventHandler(ignoreCancelled = true)
    public void onBlockBreak(BlockBreakEvent event) {
        Block brokenBlock = event.getBlock();
        Location blockLocation = brokenBlock.getLocation();

        boolean solidBlockFound = false;
        // The !solidBlockFound guard in each loop stops the scan at the first solid neighbour.
        for (int x = -1; x <= 1 && !solidBlockFound; x++) {
            for (int y = -1; y <= 1 && !solidBlockFound; y++) {
                for (int z = -1; z <= 1 && !solidBlockFound; z++) {
                    // The broken block is skipped, since during the event it still has its own
                    // type and would always count as solid.
                    if (x == 0 && y == 0 && z == 0) continue;
                    Location adjacentLocation = blockLocation.clone().add(x, y, z);
                    Block adjacentBlock = adjacentLocation.getBlock();
                    if (adjacentBlock.getType().isSolid()) {
                        solidBlockFound = true;
                    }
                }
            }
        }
        if (solidBlockFound) {
            // This measures from the player's feet to the block's minimum corner, not its centre.
            double distance = event.getPlayer().getLocation().distance(brokenBlock.getLocation());
            if(distance < 1.5) {
                event.setCancelled(false);
            } else if (isFacingBlock(event.getPlayer(), brokenBlock)) {
                event.setCancelled(false);
            } else {
                Notify.log(event.getPlayer(), "Fucker", 5);
            }
        } else {
            event.setCancelled(false);
        }
    }

    /**
     * True only when the view is within about 18 degrees of the block centre and a ray along it
     * first hits this block.
     */
    private boolean isFacingBlock(Player player, Block block) {
        Location eyeLocation = player.getEyeLocation();
        Vector toBlock = block.getLocation().add(0.5, 0.5, 0.5).toVector().subtract(eyeLocation.toVector()).normalize();
        Vector playerDirection = player.getLocation().getDirection().normalize();

        double dot = playerDirection.dot(toBlock);
        if (dot < 0.95) {
            return false;
        }

        double distance = eyeLocation.distance(block.getLocation().add(0.5, 0.5, 0.5));
        // The ray ends at the eye-to-centre distance, which passes the face the player looks at.
        RayTraceResult result = player.getWorld().rayTraceBlocks(eyeLocation, playerDirection, distance);
        // A different block in front of the target, such as a wall, makes this false, as does a
        // ray that misses.
        return result != null && result.getHitBlock() != null && result.getHitBlock().equals(block);
    }
}
