// Stand-in for the Bukkit server: dye colours with their wool data values.
package org.bukkit;

public enum DyeColor {
	RED(14), LIME(5);

	private final byte data;

	DyeColor(int data) {
		this.data = (byte) data;
	}

	public byte getData() {
		return data;
	}
}
