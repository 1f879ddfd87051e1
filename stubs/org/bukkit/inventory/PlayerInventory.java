// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.inventory.InventoryType;

/** Always viewed by its holder, whose bottom half shows it whatever is open on top. */
public class PlayerInventory extends Inventory {
    private final HumanEntity holder;

    public PlayerInventory(HumanEntity holder) {
        super(InventoryType.PLAYER);
        this.holder = holder;
    }

    @Override
    public List<HumanEntity> getViewers() {
        return new ArrayList<>(List.of(holder));
    }

    /** Nothing here equips armour. */
    public ItemStack getBoots() {
        return null;
    }
}
