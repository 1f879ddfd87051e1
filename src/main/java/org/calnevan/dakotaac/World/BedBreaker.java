/*
 * Cancels a block break when the player's look ray is stopped by a different block before reaching
 * it, or when the block is more than 5.8 blocks from the player. The two checks are independent,
 * so one break can log both "BedBreaker (Line Of Sight)" at 25.0 and "BedBreaker (Distance)" at
 * 10.0.
 */
package org.calnevan.dakotaac.World;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;
import org.calnevan.dakotaac.Configuration.Notify;

public class BedBreaker implements Listener {

    private final JavaPlugin plugin;

    public BedBreaker(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block brokenBlock = event.getBlock();

        if (!hasLineOfSightToBlock(player, brokenBlock)) {
            Notify.log(player, "BedBreaker (Line Of Sight)", 25.0);
            event.setCancelled(true);
        }

        // Measured from the feet location to the block's corner; a block 6 blocks away exceeds 5.8
        // and is cancelled.
        double distance = player.getLocation().distance(brokenBlock.getLocation());
        if (distance > 5.8) {
            Notify.log(player, "BedBreaker (Distance)", 10.0);
            event.setCancelled(true);
        }
    }

    private boolean hasLineOfSightToBlock(Player player, Block block) {
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection();
        // The ray starts at the eyes along the look direction and is no longer than the
        // eye-to-block-corner distance.
        RayTraceResult rayTraceResult = player.getWorld().rayTraceBlocks(eyeLocation, direction, eyeLocation.distance(block.getLocation()));

        if (rayTraceResult == null) {
            // Nothing hit within that length counts as a clear view.
            return true;
        }

        return rayTraceResult.getHitBlock() != null && rayTraceResult.getHitBlock().equals(block);
    }
}
