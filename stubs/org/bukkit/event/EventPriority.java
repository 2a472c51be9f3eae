// Stand-in for the Bukkit server: the order of event handlers.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
