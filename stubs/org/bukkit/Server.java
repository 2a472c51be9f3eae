// Stand-in for the Bukkit server: loads the plug-in that plugin.yml names, keeps the players, runs their
// commands and events, and with main, does the server's part for each line typed at its console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.Sign;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final List<Player> players = new ArrayList<Player>();
	private final CommandSender console = new CommandSender("console", true);
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<Player, Block> signs = new HashMap<Player, Block>();
	private final JavaPlugin plugin;

	/** Loads and enables the plug-in, with its data folder under root. */
	public Server(File root) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		plugin = JavaPlugin.load(this, root);
	}

	/** Runs the plug-in in the working directory on the lines of standard input, then disables it. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		Server server = new Server(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		server.disable();
	}

	/** Does the server's part for one console line. */
	public void run(String line) {
		String[] words = line.trim().split(" +", 3);
		Player player = words.length > 1 ? getPlayer(words[1]) : null;
		String rest = words.length > 2 ? words[2] : "";
		if (words[0].equals("console") && words.length > 1) {
			dispatchCommand(console, line.trim().split(" +", 2)[1]);
		} else if (words[0].equals("tick") && words.length == 2) {
			scheduler.tick(Long.parseLong(words[1]));
		} else if (words[0].equals("join") && words.length > 1 && player == null) {
			String[] flags = rest.isEmpty() ? new String[0] : rest.split(" +");
			boolean op = flags.length > 0 && flags[0].equals("op");
			player = new Player(words[1], op, Arrays.copyOfRange(flags, op ? 1 : 0, flags.length));
			players.add(player);
			PlayerJoinEvent event = new PlayerJoinEvent(player, player.getName() + " joined the game");
			pluginManager.callEvent(event);
			broadcastMessage(event.getJoinMessage());
		} else if (player == null) {
			System.out.println("Not understood, or no such player online: " + line);
		} else if (words[0].equals("chat") && rest.startsWith("/")) {
			// Runs the text as typed; Bukkit runs the event's message, which a listener there may
			// change.
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, rest);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, rest.substring(1));
			}
		} else if (words[0].equals("chat") && !rest.isEmpty()) {
			AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, rest);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				// Sends to every online player and the console; Bukkit sends only to the event's
				// recipients, a set this stub's event lacks.
				broadcastMessage(String.format(event.getFormat(), player.getName(), event.getMessage()));
			}
		} else if (words[0].equals("move")) {
			String[] xyz = rest.split(" +");
			Location to = new Location(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
			PlayerMoveEvent event = new PlayerMoveEvent(player, player.getLocation(), to);
			pluginManager.callEvent(event);
			if (!event.isCancelled()) {
				player.teleport(to);
			}
		} else if (words[0].equals("sign")) {
			String[] lines = Arrays.copyOf((rest + "|||").split("\\|", -1), 4);
			pluginManager.callEvent(new SignChangeEvent(player, lines));
			signs.put(player, new Block(new Sign(lines)));
			System.out.println("[sign] " + String.join("|", lines));
		} else if (words[0].equals("rightclick") && signs.containsKey(player)) {
			pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_BLOCK, signs.get(player)));
		} else if (words[0].equals("click") && player.getOpenInventory() != null) {
			int slot = Integer.parseInt(rest);
			Inventory inventory = player.getOpenInventory();
			pluginManager.callEvent(new InventoryClickEvent(player, slot == -999 ? null : inventory.getItem(slot), inventory));
		} else if (words[0].equals("quit")) {
			PlayerQuitEvent event = new PlayerQuitEvent(player, player.getName() + " left the game");
			pluginManager.callEvent(event);
			players.remove(player);
			broadcastMessage(event.getQuitMessage());
		} else {
			System.out.println("Not understood: " + line);
		}
	}

	/** Runs a command line for a sender; an unknown name answers "Unknown command". */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		Command command = plugin.getCommand(words[0].toLowerCase());
		if (command == null) {
			sender.sendMessage("Unknown command");
			return false;
		}
		return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void disable() {
		plugin.onDisable();
	}

	/** In join order. */
	public List<Player> getOnlinePlayers() {
		return players;
	}

	/** The online player of exactly that name, in any case; null when none is online. */
	public Player getPlayer(String name) {
		for (Player player : players) {
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	/** To every online player and the console. */
	public void broadcastMessage(String message) {
		for (Player player : players) {
			player.sendMessage(message);
		}
		console.sendMessage(message);
	}

	public CommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}
}
