// Stand-in for the Bukkit server: the item types the plug-in uses.
package org.bukkit;

public enum Material {
	WOOL, PAPER, STAINED_GLASS_PANE
}
