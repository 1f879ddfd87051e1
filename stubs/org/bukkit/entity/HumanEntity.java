// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

/**
 * Tracks the open inventory view, which starts as, and returns to after each close, a new view of
 * the entity's own crafting inventory.
 */
public class HumanEntity extends LivingEntity {
    private final String name;
    protected GameMode gameMode = GameMode.SURVIVAL;
    protected boolean blocking;
    protected boolean handRaised;
    private final PlayerInventory inventory = new PlayerInventory();
    private InventoryView openView = ownView();

    public HumanEntity(String name, UUID uniqueId, Location location) {
        super(uniqueId, location);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    public boolean isBlocking() {
        return blocking;
    }

    public boolean isHandRaised() {
        return handRaised;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return openView;
    }

    /** Fires InventoryOpenEvent; the view opens unless it was cancelled. */
    public InventoryView openInventory(Inventory top) {
        InventoryView view = new InventoryView(top, this);
        InventoryOpenEvent event = new InventoryOpenEvent(view);
        Bukkit.getPluginManager().callEvent(event);
        if (event.isCancelled()) {
            return null;
        }
        openView = view;
        return view;
    }

    /** Fires InventoryCloseEvent for the open view, then falls back to the own inventory. */
    public void closeInventory() {
        InventoryView closing = openView;
        openView = ownView();
        Bukkit.getPluginManager().callEvent(new InventoryCloseEvent(closing));
        // This print is the stub's own, as Bukkit prints nothing when an inventory closes.
        Bukkit.getServer().print(name + " closed " + closing.getTopInventory().getType());
    }

    private InventoryView ownView() {
        return new InventoryView(new Inventory(InventoryType.CRAFTING), this);
    }
}
