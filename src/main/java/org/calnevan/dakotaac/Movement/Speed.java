/*
 * Reports and undoes horizontal steps that exceed a per-player limit. For each move it measures
 * the distance in X and Z and compares it with getPlayerMaxSpeed plus SPEED_BUFFER. When the step
 * is too long, the player is teleported back to where it began. The limit starts from a walking,
 * sprinting or sprint-jumping value and is scaled for sneaking, ice, soul sand or soil, honey and
 * water. Players in a hit, as attacker or victim, are exempt for 20 ticks through
 * addExternallyMovedPlayer. Creative, spectator, gliding, flying and several potion effects are
 * also exempt.
 */
package org.calnevan.dakotaac.Movement;

import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.Vector;
import org.calnevan.dakotaac.Configuration.Notify;

public class Speed implements Listener {
    /**
     * Set by the constructor and used to schedule removals, so an instance must exist before
     * addExternallyMovedPlayer is called.
     */
    private static JavaPlugin plugin;
    public Speed(JavaPlugin plugin) {
        Speed.plugin = plugin;
    }

    /**
     * Static, so marks are shared by every instance and by outside callers.
     */
    private static final Set<UUID> externallyMovedPlayers = ConcurrentHashMap.newKeySet();

    public static void addExternallyMovedPlayer(UUID playerUUID, long durationTicks) {
        externallyMovedPlayers.add(playerUUID);

        new BukkitRunnable() {
            @Override
            public void run() {
                externallyMovedPlayers.remove(playerUUID);
            }
        }.runTaskLater(plugin, durationTicks);
    }

    private static final double MAX_WALK_SPEED = 0.215;
    private static final double MAX_SPRINT_SPEED = 0.36;
    private static final double MAX_SPRINT_JUMP_SPEED = 0.42;
    /**
     * Added after all scaling, so even a sneaking walk of 0.215 × 0.3 = 0.0645 allows steps up to
     * 0.2645.
     */
    private static final double SPEED_BUFFER = 0.2;

    /**
     * Runs after the other listeners and also on moves they cancelled.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();

        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        if (externallyMovedPlayers.contains(playerUUID)) return;
        // An elytra glide and permitted flight are faster than any walk or sprint.
        if (player.isGliding() || player.isFlying()) return;

        if (player.hasPotionEffect(PotionEffectType.SPEED) || player.hasPotionEffect(PotionEffectType.SLOW) ||
                player.hasPotionEffect(PotionEffectType.JUMP) || player.hasPotionEffect(PotionEffectType.LEVITATION) ||
                player.hasPotionEffect(PotionEffectType.DOLPHINS_GRACE)) return;

        Location to = event.getTo();
        Location from = event.getFrom();
        // With either end missing there is no step to measure.
        if (to == null || from == null) return;

        Vector movement = to.toVector().subtract(from.toVector());
        // Vertical motion is dropped, so jumps and falls do not count toward the distance.
        movement.setY(0);
        double distance = movement.length();
        double maxSpeed = getPlayerMaxSpeed(player);

        maxSpeed += SPEED_BUFFER;

        if (distance > maxSpeed) {
            Notify.log(player, "Speed", 10.0);
            // Sends the player back to where this step began.
            player.teleport(from);
        }
    }

    /**
     * The modifiers multiply: sneaking on soul sand gives 0.215 × 0.3 × 0.5, about 0.032, before
     * the buffer.
     */
    private double getPlayerMaxSpeed(Player player) {
        double baseSpeed;
        if (player.isSprinting()) {
            // Upward velocity while sprinting is taken as a sprint-jump, which gets the larger
            // allowance.
            baseSpeed = player.getVelocity().getY() > 0 ? MAX_SPRINT_JUMP_SPEED : MAX_SPRINT_SPEED;
        } else {
            baseSpeed = MAX_WALK_SPEED;
        }
        if (player.isSneaking()) baseSpeed *= 0.3;

        // The block under the block the player's position is in, or the one below that while a
        // jump has lifted the player a block above the ground.
        Block blockUnder = player.getLocation().getBlock().getRelative(0, -1, 0);
        if (blockUnder.getType() == Material.AIR) blockUnder = blockUnder.getRelative(0, -1, 0);
        Material blockType = blockUnder.getType();

        if (isIce(blockType)) {
            // Example: sprinting on ice gives 0.36 × 2.5 = 0.9, so with the buffer a step of up to
            // 1.1 passes.
            baseSpeed *= 2.5;
        } else if (blockType == Material.SOUL_SAND || blockType == Material.SOUL_SOIL) {
            baseSpeed *= 0.5;
        } else if (blockType == Material.HONEY_BLOCK) {
            baseSpeed *= 0.2;
        }

        if (player.isInWater()) {
            // In water the base is halved, then Depth Strider adds 15% per level: level 3 walking
            // gives 0.215 × 0.5 × 1.45, about 0.156.
            baseSpeed *= 0.5;
            if (player.getInventory().getBoots() != null) {
                int depthStriderLevel = player.getInventory().getBoots().getEnchantmentLevel(Enchantment.DEPTH_STRIDER);
                if (depthStriderLevel > 0) baseSpeed *= 1.0 + 0.15 * depthStriderLevel;
            }
        }

        return baseSpeed;
    }

    private boolean isIce(Material material) {
        return material == Material.ICE || material == Material.PACKED_ICE ||
                material == Material.BLUE_ICE || material == Material.FROSTED_ICE;
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        UUID playerUUID = event.getPlayer().getUniqueId();
        externallyMovedPlayers.remove(playerUUID);
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        // Each player in the hit is exempt for 20 ticks, one second at the normal rate of 20 ticks
        // per second.
        if (event.getDamager() instanceof Player attacker) {
            addExternallyMovedPlayer(attacker.getUniqueId(), 20L);
        }

        if (event.getEntity() instanceof Player victim) {
            addExternallyMovedPlayer(victim.getUniqueId(), 20L);
        }
    }
}
