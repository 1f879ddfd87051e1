// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(InventoryType.PLAYER);
    }

    /** Nothing here equips armour. */
    public ItemStack getBoots() {
        return null;
    }
}
