// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, CRAFTING, PLAYER, ENDER_CHEST, SHULKER_BOX, BARREL
}
