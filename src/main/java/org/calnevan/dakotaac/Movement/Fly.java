/*
 * Flags a player who stays airborne too long without falling, or who moves too fast while
 * airborne, and moves them down a block. Each move event first skips creative, spectator,
 * levitation, jump boost, allowed flight, gliding, vehicles and climbable blocks. It then resets
 * the player's counter in airTicks when they are grounded or in liquid, and otherwise increments
 * it. Once the counter passes MAX_AIR_TIME, a fall distance that is not positive, or a step over
 * the horizontal or vertical limit, is reported through Notify.log and followed by
 * teleportPlayerDownSafely. The quit handler drops the player's counter.
 */
package org.calnevan.dakotaac.Movement;

import java.util.HashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.Vector;
import org.calnevan.dakotaac.Configuration.Notify;

public class Fly implements Listener {
    private static final double MAX_HORIZONTAL_SPEED = 0.32; // Horizontal speed in blocks per tick
    private static final double MAX_VERTICAL_SPEED = 0.08; // Vertical speed in blocks per tick
    /**
     * Compared with airTicks, which rises once per move event spent off the ground rather than
     * once per server tick.
     */
    private static final int MAX_AIR_TIME = 10; // Maximum ticks in the air before starting checks

    /**
     * Keyed by the Player object; the entry is removed when that player quits.
     */
    private final HashMap<Player, Integer> airTicks = new HashMap<>();

    /**
     * MONITOR priority with ignoreCancelled false means this runs after the other listeners and
     * also sees moves they cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        if (player.hasPotionEffect(PotionEffectType.LEVITATION) || player.hasPotionEffect(PotionEffectType.JUMP)) return;
        if (player.getAllowFlight()) return;
        if (player.isGliding() || player.isInsideVehicle() || isOnClimbable(player)) return;

        Vector from = event.getFrom().toVector();
        Vector to = event.getTo().toVector();
        Vector velocity = to.clone().subtract(from);
        // Horizontal speed ignores Y: a step of 0.3 in X and 0.2 in Z gives sqrt(0.13), about
        // 0.36, which is over the 0.32 limit.
        double horizontalSpeed = Math.sqrt(Math.pow(velocity.getX(), 2) + Math.pow(velocity.getZ(), 2));
        double verticalSpeed = velocity.getY();

        if (!isOnGroundOrInWaterOrLava(player)) {
            airTicks.put(player, airTicks.getOrDefault(player, 0) + 1);

            // Hovering or rising leaves fall distance at zero, so the eleventh consecutive
            // airborne move with no fall is reported.
            if (airTicks.get(player) > MAX_AIR_TIME && player.getFallDistance() <= 0.0f) {
                Notify.log(player, "Fly (Horizontal)", 15.0);
                teleportPlayerDownSafely(player);
            }

            // Runs independently of the check above, so a single move can be reported and
            // teleported twice.
            if (airTicks.get(player) > MAX_AIR_TIME && (horizontalSpeed > MAX_HORIZONTAL_SPEED || verticalSpeed > MAX_VERTICAL_SPEED)) {
                Notify.log(player, "Fly (Vertical)", 15.0);
                teleportPlayerDownSafely(player);
            }
        } else {
            // Ground, a solid block just below, or any liquid contact restarts the count from
            // zero.
            airTicks.put(player, 0);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        airTicks.remove(event.getPlayer());
    }

    /**
     * Tests only the block at the player's position, which is the block the feet are in.
     */
    private boolean isOnClimbable(Player player) {
        Material blockType = player.getLocation().getBlock().getType();
        return blockType == Material.LADDER ||
                blockType == Material.VINE ||
                blockType == Material.SCAFFOLDING ||
                blockType == Material.TWISTING_VINES ||
                blockType == Material.WEEPING_VINES ||
                blockType == Material.NETHER_SPROUTS ||
                blockType == Material.CRIMSON_ROOTS ||
                blockType == Material.WARPED_ROOTS;
    }

    private boolean isOnGroundOrInWaterOrLava(Player player) {
        if (player.isOnGround()) return true;

        // Sampling 0.1 below the feet catches a player standing on a solid block while the
        // on-ground flag is false.
        Location feetLocation = player.getLocation().clone().subtract(0, 0.1, 0);
        Material blockBelow = feetLocation.getBlock().getType();

        if (blockBelow.isSolid() || isLiquid(blockBelow)) return true;
        return isInOrOnWaterOrLava(player);
    }

    /**
     * A spot is free when neither the block there nor the one above it is solid, leaving room for
     * a two-block-tall player.
     */
    private boolean isLocationSafe(Location location) {
        Material blockAtFeet = location.getBlock().getType();
        Material blockAtHead = location.clone().add(0, 1, 0).getBlock().getType();

        return !blockAtFeet.isSolid() && !blockAtHead.isSolid();
    }

    private Location findSafeLocationBelow(Player player, Location startLocation, int maxDepth) {
        World world = startLocation.getWorld();
        int startY = startLocation.getBlockY();
        // The search never goes below the world's minimum height.
        int minY = Math.max(startY - maxDepth, world.getMinHeight());
        for (int y = startY - 1; y >= minY; y--) {
            // Uses the whole-block Y with the start's exact X and Z.
            Location checkLocation = new Location(world, startLocation.getX(), y, startLocation.getZ());
            if (isLocationSafe(checkLocation)) {
                return checkLocation;
            }
        }
        return null;
    }

    private void teleportPlayerDownSafely(Player player) {
        Location currentLocation = player.getLocation();
        Location newLocation = currentLocation.clone().subtract(0, 1, 0);
        if (isLocationSafe(newLocation)) {
            player.teleport(newLocation);
        } else {
            // With maxDepth 1, minY equals startY - 1, so the loop tests only that one level; if
            // it is blocked too, the player is not moved.
            Location safeLocation = findSafeLocationBelow(player, currentLocation, 1);
            if (safeLocation != null) {
                player.teleport(safeLocation);
            }
        }
    }

    private boolean isInOrOnWaterOrLava(Player player) {
        Location loc = player.getLocation();
        Location feetLoc = loc.clone();
        // Samples the feet, 0.6 up and 1.8 up, which are roughly the bottom, middle and top of a
        // standing player.
        Location bodyLoc = loc.clone().add(0, 0.6, 0);
        Location headLoc = loc.clone().add(0, 1.8, 0);

        Material feetBlock = feetLoc.getBlock().getType();
        Material bodyBlock = bodyLoc.getBlock().getType();
        Material headBlock = headLoc.getBlock().getType();

        if (isLiquid(feetBlock) || isLiquid(bodyBlock) || isLiquid(headBlock)) {
            return true;
        }

        // Swimming or Dolphin's Grace also count as being in water, even when none of the three
        // sampled blocks is liquid.
        if (player.isSwimming()) {
            return true;
        }
        if (player.hasPotionEffect(PotionEffectType.DOLPHINS_GRACE)) {
            return true;
        }

        return false;
    }

    /**
     * Kelp, seagrass and bubble columns stand only in water, so they count as liquid here.
     */
    private boolean isLiquid(Material material) {
        return material == Material.WATER ||
                material == Material.LAVA ||
                material == Material.KELP ||
                material == Material.SEAGRASS ||
                material == Material.TALL_SEAGRASS ||
                material == Material.BUBBLE_COLUMN;
    }
}
