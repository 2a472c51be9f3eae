// Stand-in for the Bukkit server: the console or a player; what it is sent is kept and printed.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommandSender {
	private final String name;
	private final boolean op;
	private final List<String> permissions;
	private final List<String> messages = new ArrayList<String>();

	public CommandSender(String name, boolean op, String... permissions) {
		this.name = name;
		this.op = op;
		this.permissions = Arrays.asList(permissions);
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	/**
	 * An op holds every permission here; Bukkit goes by each permission's declared default.
	 */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		messages.add(message);
		print(message);
	}

	public List<String> getMessages() {
		return messages;
	}

	protected void print(String text) {
		System.out.println("[" + name + "] " + text);
	}
}
