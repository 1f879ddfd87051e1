package org.calnevan.dakotaac.World;

import java.util.HashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;
import org.calnevan.dakotaac.Configuration.Notify;

public class Scaffold implements Listener {

    /**
     * Keyed by the Player object. Holds the time of the last placement that was not flagged, since
     * flagged placements return before the update at the end.
     */
    private final HashMap<Player, Long> lastBlockPlaceTime = new HashMap<>();

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();

        // Get the location of the block placed
        Location blockLocation = block.getLocation();
        Location playerLocation = player.getLocation();

        long currentTime = System.currentTimeMillis();

        // Check if the player placed the block below themselves
        if (blockLocation.getBlockY() < playerLocation.getBlockY()) { // Block placed below the player
            // Only placements below the player's block Y with plain AIR underneath reach the
            // timing and sight checks.
            Location belowBlockLocation = blockLocation.clone().add(0, -1, 0); // 1 block below the placed block
            Block belowBlock = belowBlockLocation.getBlock();

            // If the block below is air, it's a potential scaffold situation
            if (belowBlock.getType() == Material.AIR) {
                // Check if they've placed blocks too quickly
                if (lastBlockPlaceTime.containsKey(player)) {
                    long lastTime = lastBlockPlaceTime.get(player);
                    // Integer division truncates. A gap of 240 ms gives 4 ticks and is flagged,
                    // while 250 ms gives 5 ticks and passes.
                    long ticksBetween = (currentTime - lastTime) / 50; // Convert ms to ticks (1 tick = 50ms)
                    if (ticksBetween < 5) { // Check if less than 5 ticks between placements
                        Notify.log(player, "Scaffold (Between)", 25.0);
                        // Reverts the block as well as cancelling. Returning skips the timestamp
                        // update, so the next placement is still timed against the earlier one.
                        event.getBlock().setType(Material.AIR);
                        event.setCancelled(true);
                        return;
                    }
                }

                // Check if there's a line of sight to the block
                if (!hasLineOfSightToBlock(player, block)) {
                    // Returns before the timestamp update as well, so a failed sight check leaves
                    // the stored time unchanged.
                    Notify.log(player, "Scaffold (Line Of Sight)", 50.0);
                    event.getBlock().setType(Material.AIR);
                    event.setCancelled(true);
                    return;
                }
            }
        }

        // Update the time for the last block placement
        lastBlockPlaceTime.put(player, currentTime);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        lastBlockPlaceTime.remove(event.getPlayer());
    }

    private boolean hasLineOfSightToBlock(Player player, Block block) {
        // Get the player's eye location
        Location eyeLocation = player.getEyeLocation();
        Vector direction = eyeLocation.getDirection();

        // Create a ray from the player’s eyes in the direction they are looking
        RayTraceResult rayTraceResult = player.getWorld().rayTraceBlocks(eyeLocation, direction, eyeLocation.distance(block.getLocation()));

        // If no block is found along the line, there is a clear line of sight
        if (rayTraceResult == null) {
            return true;
        }

        // There is a line of sight only if the ray hits the target block itself
        return rayTraceResult.getHitBlock() != null && rayTraceResult.getHitBlock().equals(block);
    }
}
