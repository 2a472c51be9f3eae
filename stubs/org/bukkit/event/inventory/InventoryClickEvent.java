// Stand-in for the Bukkit server: a click on a slot of an open inventory.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends Event {
	private final ItemStack item;
	private final Inventory inventory;

	/** The item is null for a click outside the window. */
	public InventoryClickEvent(Player player, ItemStack item, Inventory inventory) {
		super(player);
		this.item = item;
		this.inventory = inventory;
	}

	public Player getWhoClicked() {
		return getPlayer();
	}

	public ItemStack getCurrentItem() {
		return item;
	}

	public Inventory getInventory() {
		return inventory;
	}
}
