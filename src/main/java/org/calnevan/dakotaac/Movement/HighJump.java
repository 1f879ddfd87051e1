/*
 * Reports and pulls back players who rise more than 1.5 blocks above the point where they left the
 * ground. On each move it uses wasOnGround to spot the step from ground to air and stores that Y
 * in jumpStartY. While the player is airborne it compares the current Y with that start, and
 * landing clears the start. Players marked through addExternallyMovedPlayer, gliding or flying
 * have both entries cleared and are skipped. Quitting clears all three records.
 */
package org.calnevan.dakotaac.Movement;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.calnevan.dakotaac.Configuration.Notify;

public class HighJump implements Listener {
    private static JavaPlugin plugin;

    public HighJump(JavaPlugin plugin) {
        HighJump.plugin = plugin;
    }

    private static final double MAX_JUMP_HEIGHT = 1.5;

    private Map<UUID, Double> jumpStartY = new HashMap<>();
    private Map<UUID, Boolean> wasOnGround = new HashMap<>();

    /**
     * Shared by every instance; each mark is removed by a task scheduled for its own duration.
     */
    private static final Set<UUID> externallyMovedPlayers = ConcurrentHashMap.newKeySet();

    /**
     * durationTicks is the server-tick delay before the removal task runs, and the given plugin
     * owns that task.
     */
    public static void addExternallyMovedPlayer(UUID playerUUID, long durationTicks, JavaPlugin plugin) {
        externallyMovedPlayers.add(playerUUID);

        new BukkitRunnable() {
            @Override
            public void run() {
                externallyMovedPlayers.remove(playerUUID);
            }
        }.runTaskLater(plugin, durationTicks);
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();

        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        // Gliding and permitted flight rise as far as they like; the takeoff is taken anew after them.
        if (externallyMovedPlayers.contains(playerUUID) || player.isGliding() || player.isFlying()) {
            jumpStartY.remove(playerUUID);
            wasOnGround.remove(playerUUID);
            return;
        }

        if (player.hasPotionEffect(PotionEffectType.JUMP) || player.hasPotionEffect(PotionEffectType.LEVITATION)) return;

        Material blockType = player.getLocation().getBlock().getType();
        // Climbing and water move the player vertically without a normal jump.
        if (blockType == Material.LADDER || blockType == Material.VINE || blockType == Material.WATER || blockType == Material.SCAFFOLDING) return;

        boolean isOnGround = player.isOnGround() || isStandingOnSolidBlock(player);
        double currentY = player.getLocation().getY();

        // A player with no record defaults to grounded, so the first airborne move after a reset
        // becomes the takeoff point.
        if (wasOnGround.getOrDefault(playerUUID, true) && !isOnGround) {
            jumpStartY.put(playerUUID, currentY);
        }

        if (!isOnGround) {
            Double startY = jumpStartY.get(playerUUID);
            if (startY != null) {
                double jumpHeight = currentY - startY;
                // Example: a takeoff at Y 64.0 and a current Y of 65.6 give 1.6, which is over
                // 1.5, so the player is moved to Y 65.5.
                if (jumpHeight > MAX_JUMP_HEIGHT) {
                    Location safeLocation = player.getLocation();
                    safeLocation.setY(startY + MAX_JUMP_HEIGHT);
                    // If that height is inside a solid block, the player is placed one block
                    // lower.
                    if (safeLocation.getBlock().getType().isSolid()) {
                        safeLocation.setY(safeLocation.getY() - 1);
                    }
                    player.teleport(safeLocation);
                    Notify.log(player, "HighJump", 10.0);
                }
            }
        } else {
            jumpStartY.remove(playerUUID);
        }
        // Stored last, so the next move compares against this move's ground state.
        wasOnGround.put(playerUUID, isOnGround);
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID playerUUID = event.getPlayer().getUniqueId();
        jumpStartY.remove(playerUUID);
        wasOnGround.remove(playerUUID);
        externallyMovedPlayers.remove(playerUUID);
    }

    /**
     * Looks 0.1 below the feet to catch a solid block under the player while the on-ground flag is
     * false.
     */
    private boolean isStandingOnSolidBlock(Player player) {
        Location feetLocation = player.getLocation().clone().subtract(0, 0.1, 0);
        Material blockAtFeet = feetLocation.getBlock().getType();
        return blockAtFeet.isSolid();
    }
}
