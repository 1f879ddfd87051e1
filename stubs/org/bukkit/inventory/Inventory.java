// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

public class Inventory {
    private final InventoryType type;
    private final List<HumanEntity> viewers = new ArrayList<>();

    public Inventory(InventoryType type) {
        this.type = type;
    }

    public InventoryType getType() {
        return type;
    }

    public List<HumanEntity> getViewers() {
        return viewers;
    }

    /** Closes the open view of everyone viewing this inventory. */
    public void close() {
        for (HumanEntity viewer : new ArrayList<>(getViewers())) {
            viewer.closeInventory();
        }
    }
}
