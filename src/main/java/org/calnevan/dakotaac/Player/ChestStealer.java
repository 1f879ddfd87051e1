/*
 * Detects items being taken from chests, ender chests, shulker boxes and barrels too fast. Opening
 * one starts a per-player session that holds the open time and a running item total. Each
 * uncancelled click while such a view is on top adds the items in the clicked slot and on the
 * cursor, then divides the total by the seconds since opening. A rate above the limit adds a
 * violation and a rate at or below it zeroes the count; the third violation logs, cancels the
 * click, schedules the view to close and zeroes the count. Closing the inventory drops the
 * session.
 */
package org.calnevan.dakotaac.Player;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.DakotaAC;

public class ChestStealer implements Listener {

    /**
     * Keyed by player UUID and present only between opening and closing a monitored inventory, so
     * clicks without a session are ignored.
     */
    private final Map<UUID, InventorySession> playerInventorySessions = new HashMap<>();

    /**
     * Compared with items per second averaged over the whole session, not per click.
     */
    private static final int MAX_ITEMS_PER_SECOND = 100;
    private static final int MAX_VIOLATIONS = 3;
    /**
     * Counts over-limit clicks; only a click at or below the rate resets it.
     */
    private final Map<UUID, Integer> violationCounts = new HashMap<>();

    /**
     * Mutable per-session state; the total only grows, so one fast burst early keeps the average
     * high for later clicks.
     */
    private static class InventorySession {
        private final long openTime;
        private int itemsMoved;

        public InventorySession(long openTime) {
            this.openTime = openTime;
            this.itemsMoved = 0;
        }

        public long getOpenTime() {
            return openTime;
        }

        public void incrementItemsMoved(int amount) {
            this.itemsMoved += amount;
        }

        public int getItemsMoved() {
            return itemsMoved;
        }
    }

    @EventHandler
    public void onInventoryOpen(InventoryOpenEvent event) {
        if (event.getPlayer() instanceof Player player && isMonitoredInventory(event.getInventory().getType())) {
            playerInventorySessions.put(player.getUniqueId(), new InventorySession(System.currentTimeMillis()));
        }
    }

    @EventHandler
    public void onInventoryClose(InventoryCloseEvent event) {
        if (event.getPlayer() instanceof Player player && isMonitoredInventory(event.getInventory().getType())) {
            playerInventorySessions.remove(player.getUniqueId());
        }
    }

    /**
     * MONITOR priority together with the cancelled test means only clicks that no other listener
     * cancelled are counted.
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onInventoryClick(InventoryClickEvent event) {
        if (event.isCancelled()) return;

        if (event.getWhoClicked() instanceof Player player) {
            InventoryView view = event.getView();
            // Only the top inventory type is tested, so clicks in the player's own slots below a
            // chest also count.
            InventoryType inventoryType = view.getTopInventory().getType();

            if (!isMonitoredInventory(inventoryType)) return;

            UUID playerUUID = player.getUniqueId();
            InventorySession session = playerInventorySessions.get(playerUUID);

            if (session != null) {
                long currentTime = System.currentTimeMillis();
                long openTime = session.getOpenTime();
                long elapsedTime = currentTime - openTime;

                int itemsMoved = getItemsMoved(event);
                session.incrementItemsMoved(itemsMoved);

                // Example: a shift-click of a 64 stack 500 ms after opening gives 64 / 0.5 = 128
                // items per second, over the limit of 100.
                double secondsElapsed = elapsedTime / 1000.0;
                // A click in the same millisecond as opening gives zero seconds; its items are
                // still added, but no rate is checked.
                if (secondsElapsed > 0) {
                    double itemsPerSecond = session.getItemsMoved() / secondsElapsed;

                    if (itemsPerSecond > MAX_ITEMS_PER_SECOND) {
                        int violations = violationCounts.getOrDefault(playerUUID, 0) + 1;
                        violationCounts.put(playerUUID, violations);

                        if (violations >= MAX_VIOLATIONS) {
                            Notify.log(player, "ChestStealer", 10.0);
                            event.setCancelled(true);

                            // The open chest view is closed on the next tick, as a click handler
                            // may not close the view it is changing.
                            Bukkit.getScheduler().runTask(DakotaAC.getPlugin(DakotaAC.class), player::closeInventory);
                            violationCounts.put(playerUUID, 0);
                        }
                    } else {
                        violationCounts.put(playerUUID, 0);
                    }
                }
            }
        }
    }

    private boolean isMonitoredInventory(InventoryType inventoryType) {
        return inventoryType == InventoryType.CHEST ||
                inventoryType == InventoryType.ENDER_CHEST ||
                inventoryType == InventoryType.SHULKER_BOX ||
                inventoryType == InventoryType.BARREL;
    }

    /**
     * Counts the stack in the clicked slot plus the one on the cursor for the listed click types;
     * every other click type counts as zero, and a null item adds nothing.
     */
    private int getItemsMoved(InventoryClickEvent event) {
        int itemsMoved = 0;

        ItemStack currentItem = event.getCurrentItem();
        ItemStack cursorItem = event.getCursor();
        ClickType clickType = event.getClick();

        switch (clickType) {
            case LEFT:
            case RIGHT:
            case SHIFT_LEFT:
            case SHIFT_RIGHT:
            case DOUBLE_CLICK:
            case NUMBER_KEY:
                if (currentItem != null) {
                    itemsMoved += currentItem.getAmount();
                }
                if (cursorItem != null) {
                    itemsMoved += cursorItem.getAmount();
                }
                break;
        }

        return itemsMoved;
    }
}
