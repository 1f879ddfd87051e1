package org.calnevan.dakotaac.Combat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.scheduler.BukkitRunnable;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.DakotaAC;

/**
 * Cancels a player's hit on a third different entity within a one-second window.
 */
public class KillAura implements Listener {

    /**
     * Per attacker, the different entities hit in the current window.
     */
    private final Map<UUID, Set<UUID>> hitTargets = new HashMap<>();
    private final DakotaAC plugin;

    public KillAura(DakotaAC plugin) {
        this.plugin = plugin;
        startResetTask();
    }

    @EventHandler
    public void onEntityDamageByEntity(EntityDamageByEntityEvent event) {
        if (!(event.getDamager() instanceof Player player)) return;
        // A sword sweep or thorns hits several entities at once without a swing at each.
        if (event.getCause() != DamageCause.ENTITY_ATTACK) return;

        final Set<UUID> targets = hitTargets.computeIfAbsent(player.getUniqueId(), id -> new HashSet<>());
        // Only a hit that adds a new entity counts; hitting the same ones again is normal combat.
        if (targets.add(event.getEntity().getUniqueId()) && targets.size() >= 3) {
            Notify.log(player, "KillAura", 15.0);
            event.setCancelled(true);
        }
    }

    private void startResetTask() {
        // Runs on the main thread, like the handler, so the map is only touched from one thread.
        new BukkitRunnable() {
            @Override
            public void run() {
                if (!DakotaAC.isRegistered(KillAura.this)) {
                    cancel();
                    return;
                }
                hitTargets.clear();
            }
        }.runTaskTimer(plugin, 20L, 20L);
    }
}
