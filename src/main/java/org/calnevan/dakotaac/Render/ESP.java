/*
 * Hides each entity from a viewer while it is more than 50 blocks away and shows it again within
 * 50, using the plugin-scoped showEntity and hideEntity calls. The check runs for the mover on
 * every move event and for every online player on a repeating task started by the constructor. A
 * per-viewer map of the visibility last applied lets a show or hide be sent only when the state
 * changes or was never set.
 */
package org.calnevan.dakotaac.Render;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.calnevan.dakotaac.DakotaAC;

public class ESP implements Listener {

    private final JavaPlugin plugin;
    /**
     * Outer key is the viewer's UUID, inner key an entity's UUID, and the value is the visibility
     * last applied to that viewer, true meaning shown.
     */
    private final Map<UUID, Map<UUID, Boolean>> entityVisibilityMap = new HashMap<>();

    public ESP(JavaPlugin plugin) {
        this.plugin = plugin;
        // Each new instance schedules its own timer at once.
        startESPTask();
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        checkEntityVisibility(event.getPlayer());
    }

    /**
     * A viewer who comes back sees every entity again, so its stored visibility starts afresh.
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        entityVisibilityMap.remove(event.getPlayer().getUniqueId());
    }

    private void startESPTask() {
        // Runs after no delay and then every 20 server ticks until cancelled.
        new BukkitRunnable() {
            @Override
            public void run() {
                // Once DakotaAC no longer reports this instance as registered, the task stops
                // itself.
                if (!DakotaAC.isRegistered(ESP.this)) {
                    cancel();
                    return;
                }
                for (Player player : Bukkit.getOnlinePlayers()) {
                    checkEntityVisibility(player);
                }
            }
        }.runTaskTimer(plugin, 0L, 20L);
    }

    private void checkEntityVisibility(Player player) {
        List<Entity> entities = player.getWorld().getEntities();
        // Entries for entities that died or left this world are dropped, so the map does not grow.
        entityVisibilityMap.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>()).keySet()
                .retainAll(entities.stream().map(Entity::getUniqueId).collect(Collectors.toSet()));
        for (Entity entity : entities) {
            if (entity.equals(player)) {
                continue;
            }

            // Both locations are in the viewer's world, so distance is defined; an entity at 50.0
            // blocks is shown, one at 50.1 hidden.
            double distance = player.getLocation().distance(entity.getLocation());
            if (distance <= 50) {
                updateVisibility(player, entity, true);
            } else {
                updateVisibility(player, entity, false);
            }
        }
    }

    private void updateVisibility(Player player, Entity entity, boolean visible) {
        Map<UUID, Boolean> visibilityMap = entityVisibilityMap.computeIfAbsent(player.getUniqueId(), k -> new HashMap<>());
        Boolean currentVisibility = visibilityMap.get(entity.getUniqueId());

        // Null means this viewer has no stored state for the entity, such as a newly spawned one,
        // so the state is applied the first time.
        if (currentVisibility == null || currentVisibility != visible) {
            if (visible) {
                player.showEntity(plugin, entity);
            } else {
                player.hideEntity(plugin, entity);
            }
            // Stored only after the call, so a repeat of the same state next pass sends nothing.
            visibilityMap.put(entity.getUniqueId(), visible);
        }
    }
}
