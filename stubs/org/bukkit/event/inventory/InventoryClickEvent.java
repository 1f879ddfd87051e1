// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * The clicked item and cursor are fixed at construction, whereas Bukkit reads the clicked item
 * from the view by slot number.
 */
public class InventoryClickEvent extends InventoryEvent implements Cancellable {
    private final ClickType click;
    private final ItemStack currentItem;
    private final ItemStack cursor;

    public InventoryClickEvent(InventoryView view, ClickType click, ItemStack currentItem, ItemStack cursor) {
        super(view);
        this.click = click;
        this.currentItem = currentItem;
        this.cursor = cursor;
    }

    public HumanEntity getWhoClicked() {
        return view.getPlayer();
    }

    public ClickType getClick() {
        return click;
    }

    public ItemStack getCurrentItem() {
        return currentItem;
    }

    public ItemStack getCursor() {
        return cursor;
    }
}
