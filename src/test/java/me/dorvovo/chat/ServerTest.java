/*
 * Base for the tests: each test gets a fresh TemporaryFolder and a new Server that loads the
 * plug-in there. Tests drive it with the same text lines Server.main reads, then read back
 * players' message lists and the plug-in's YAML files.
 */
package me.dorvovo.chat;

import java.io.File;
import java.util.Collections;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Loads the plug-in through the stand-in server, in a temporary folder, and drives it as the console does. */
public abstract class ServerTest {
	@Rule
	public TemporaryFolder root = new TemporaryFolder();
	protected Server server;

	@Before
	public void start() throws Exception {
		server = new Server(root.getRoot());
	}

	protected void run(String... lines) {
		for (String line : lines) {
			server.run(line);
		}
	}

	protected Player join(String line) {
		server.run("join " + line);
		// The name is the first word; if that player is already online, run skips the join and
		// this returns the earlier player.
		return server.getPlayer(line.split(" ")[0]);
	}

	protected static String last(CommandSender sender) {
		List<String> messages = sender.getMessages();
		// Throws when the sender has received nothing yet.
		return messages.get(messages.size() - 1);
	}

	protected static int blankLines(CommandSender sender) {
		return Collections.frequency(sender.getMessages(), "");
	}

	protected File file(String name) {
		return new File(root.getRoot(), "plugins/DorvovoChat/" + name);
	}

	protected FileConfiguration data(String name) {
		return YamlConfiguration.loadConfiguration(file(name));
	}
}
