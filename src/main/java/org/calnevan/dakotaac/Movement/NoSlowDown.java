/*
 * Caps movement speed while a player is using an item or blocking. A right-click with food, a
 * potion, milk, a bow, a crossbow or a shield adds the player to consumingPlayers. Finishing a
 * consume or changing the held slot removes them. On each move, a marked player with a raised
 * hand, or any blocking player, whose step exceeds the scaled limit has the move cancelled. A
 * report goes to Notify.log at most once every two seconds per player.
 */
package org.calnevan.dakotaac.Movement;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerItemHeldEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffectType;
import org.calnevan.dakotaac.Configuration.Notify;

public class NoSlowDown implements Listener {
    /**
     * Distance allowed per move event at the default movement speed attribute of 0.1.
     */
    private static final double SLOWED_MAX_SPEED = 0.2;

    /**
     * Time in milliseconds of each player's last report, used to keep reports two seconds apart.
     */
    private final Map<UUID, Long> lastViolationTime = new HashMap<>();
    private final Set<UUID> consumingPlayers = new HashSet<>();

    @EventHandler
    public void onPlayerInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        Action action = event.getAction();
        ItemStack item = event.getItem();

        if ((action == Action.RIGHT_CLICK_AIR || action == Action.RIGHT_CLICK_BLOCK) && item != null) {
            Material itemType = item.getType();
            if (isConsumable(itemType) || isBow(itemType) || isShield(itemType)) {
                consumingPlayers.add(player.getUniqueId());
            }
        }
    }

    @EventHandler
    public void onPlayerItemConsume(PlayerItemConsumeEvent event) {
        consumingPlayers.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onPlayerItemHeld(PlayerItemHeldEvent event) {
        consumingPlayers.remove(event.getPlayer().getUniqueId());
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        Player player = event.getPlayer();
        UUID playerUUID = player.getUniqueId();

        if (player.getGameMode() == GameMode.CREATIVE || player.getGameMode() == GameMode.SPECTATOR) return;
        // Speed and Slowness change the expected pace, so those players are skipped.
        if (player.hasPotionEffect(PotionEffectType.SPEED) || player.hasPotionEffect(PotionEffectType.SLOW)) return;
        if (player.isJumping()) return;
        if (player.getFallDistance() > 0.0F) return;

        if (!consumingPlayers.contains(playerUUID) && !player.isBlocking()) {
            consumingPlayers.remove(playerUUID);
        } else {
            // A marked player who is no longer using the item is unmarked and not checked.
            if (!player.isHandRaised() && !player.isBlocking()) {
                consumingPlayers.remove(playerUUID);
                return;
            }

            // The distance includes the vertical part of the step.
            double distance = event.getFrom().distance(event.getTo());
            double attributeSpeed = player.getAttribute(Attribute.GENERIC_MOVEMENT_SPEED).getValue();
            // Scales linearly with the attribute: 0.1 gives 0.2, and 0.13 gives 0.26.
            double maxSpeed = SLOWED_MAX_SPEED * (attributeSpeed / 0.1);

            if (distance > maxSpeed) {
                long currentTime = System.currentTimeMillis();
                long lastTime = lastViolationTime.getOrDefault(playerUUID, 0L);
                // The move is cancelled on every violation; only the report is held back until
                // 2000 ms after the last one.
                if (currentTime - lastTime > 2000) {
                    lastViolationTime.put(playerUUID, currentTime);
                    Notify.log(player, "NoSlowDown", 25.0);
                }

                event.setCancelled(true);
            }
        }
    }

    private boolean isConsumable(Material itemType) {
        return itemType.isEdible() || itemType == Material.POTION || itemType == Material.MILK_BUCKET;
    }

    private boolean isBow(Material itemType) {
        return itemType == Material.BOW || itemType == Material.CROSSBOW;
    }

    private boolean isShield(Material itemType) {
        return itemType == Material.SHIELD;
    }
}
