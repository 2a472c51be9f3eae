// Stand-in for the Bukkit server: what a block holds.
package org.bukkit.block;

public class BlockState {
}
