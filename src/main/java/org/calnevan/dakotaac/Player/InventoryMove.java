package org.calnevan.dakotaac.Player;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.DakotaAC;

/**
 * Cancels inventory clicks made while sprinting, since a vanilla client stops moving with an
 * inventory open.
 */
public class InventoryMove implements Listener {

    private final DakotaAC plugin;

    public InventoryMove(DakotaAC plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.getWhoClicked() instanceof Player player && player.isSprinting()) {
            Notify.log(player, "InventoryMove", 10.0);
            event.setCancelled(true);
        }
    }
}
