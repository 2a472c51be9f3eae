// Stand-in for the Bukkit server: a player on the server.
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends CommandSender {
	private Location location = new Location(0, 0, 0);
	private Inventory openInventory;

	public Player(String name, boolean op, String... permissions) {
		super(name, op, permissions);
	}

	/**
	 * Built from the name alone; Bukkit gives the account's id.
	 */
	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(getName().getBytes(StandardCharsets.UTF_8));
	}

	public InetSocketAddress getAddress() {
		return new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
	}

	public Location getLocation() {
		return location;
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public void sendRawMessage(String json) {
		sendMessage(json);
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		print("sound " + sound);
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		print("opens " + inventory.getName());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			if (inventory.getItem(slot) != null) {
				print("  slot " + slot + ": " + inventory.getItem(slot));
			}
		}
	}

	/**
	 * Null until one opens; Bukkit returns an InventoryView instead.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	/** Runs a command line as this player, without the preprocess event. */
	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatchCommand(this, command);
	}
}
