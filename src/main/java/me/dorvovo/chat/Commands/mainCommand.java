/*
 * Handles the "pc" chat command for players. It picks a branch by the number of arguments and the
 * first argument, then shows help, clears chat, turns global chat on or off through Main.canChat,
 * broadcasts, sends staff messages, sets the broadcast prefix, mutes or unmutes a player, or sets
 * a player's prefix. Message texts come from the plugin config and pass through Main.Format. Mute
 * state and player prefixes live in per-player YAML files under the data folder's "Users"
 * directory, loaded through the shared static userfiles and userconfig fields. Branches return
 * true on success and false on a permission denial, a usage hint or an error.
 */
package me.dorvovo.chat.Commands;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.dorvovo.chat.main.Main;

import mkremins.fanciful.FancyMessage;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class mainCommand implements CommandExecutor {
	
/**
 * Read once, when the class is initialized, from the "MutedPlayers" config key, so Main.plugin
 * must already be set at that moment; a later reloadConfig does not refresh it.
 */
public static List<String> muted = Main.plugin.getConfig().getStringList("MutedPlayers");
	
	/**
	 * Shared by every call: the mute and playerprefix branches reassign both fields before use, so
	 * afterwards they hold the last target's file.
	 */
	public static FileConfiguration userconfig = null;
	public static File userfiles = null;

@SuppressWarnings("deprecation")
@Override
public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
	// The console and command blocks get only a console line and false.
	if(!(sender instanceof Player)) {
		System.out.println("Only Players Can Use Platinum Chat!");
		return false;
	}
		Player p = (Player) sender;
		
		// Only the "pc" label is handled; any other label skips every branch and reaches the final
		// return false.
		if(label.equalsIgnoreCase("pc")) {
			
			if(!p.hasPermission("pc.use")) {
				p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
				return false;
				
				//HELP
				}
			// With no arguments the sender gets the GUI and a help list. Each FancyMessage line
			// shows its tooltip on hover and puts its suggested text in the chat box when clicked.
			if(args.length == 0) {
				Main.openGUI(p);
				p.sendMessage(Main.Format("&e&l&m-----------------------------------------"));
				p.sendMessage(Main.Format("&6&lPlatinum &e&lChat"));
				
				new FancyMessage(Main.Format("&6&l\u00BB&r&e /pc clear <player> - Clear Chat / Player's Chat ")).tooltip(Main.Format("&eClears the global chat, or a specific player.")).suggest("/pc clear").send(p);
				new FancyMessage(Main.Format("&6&l\u00BB&r&e /pc mute <player> - Mutes/Unmutes A Player")).tooltip(Main.Format("&eMute/Unmute a specific player.")).suggest("/pc mute <player>").send(p);
				new FancyMessage(Main.Format("&6&l\u00BB&r&e /pc disable - Disable Chat")).tooltip(Main.Format("&eDisable global chat. Bypass (pc.bypass)")).suggest("/pc disable").send(p);
				new FancyMessage(Main.Format("&6&l\u00BB&r&e /pc enable - Enable Chat")).tooltip(Main.Format("&eEnable global chat.")).suggest("/pc enable").send(p);
				new FancyMessage(Main.Format("&6&l\u00BB&r&e /pc say <message> - Broadcast A Message ")).tooltip(Main.Format("&eBroadcast a message to the server.")).suggest("/pc say <message>").send(p);
				new FancyMessage(Main.Format("&6&l\u00BB&r&e /pc staff <message> - Speak In Staff Chat")).tooltip(Main.Format("&eSend a message to staff. Permission: pc.staffchat")).suggest("/pc staff <message>").send(p);
				new FancyMessage(Main.Format("&6&l\u00BB&r&e /pc prefix <prefix> - Set The Prefix Message")).tooltip(Main.Format("&eChange the broadcasting prefix.")).suggest("/pc prefix <prefix>").send(p);
				new FancyMessage(Main.Format("&6&l\u00BB&r&e /pc playerprefix <player> <prefix>")).tooltip(Main.Format("&eAdd a custom prefix to a player.")).suggest("/pc playerprefix").send(p);
				return false;
				
				//CLEAR
			} if(args.length == 1) {
				// With one argument, clear, disable, enable and reload act at once. The say, mute,
				// prefix, staff and playerprefix forms only print usage after their permission
				// check. An unknown word matches none of the later length checks and ends at
				// return false.
				if(args[0].equalsIgnoreCase("clear")) {
					if(!p.hasPermission("pc.clear")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					// Each online player without pc.clear.bypass gets 100 empty lines, which push
					// older chat off screen. Bypass holders keep their history but still see the
					// broadcast below.
					for(Player all : Bukkit.getServer().getOnlinePlayers()) {
						if(all.hasPermission("pc.clear.bypass")) {
							continue;
						}
						for(int i = 0; i < 100; i++) {
							all.sendMessage(""); 
						}
					}
					Bukkit.getServer().broadcastMessage(Main.Format(Main.plugin.getConfig().getString("Clear").replaceAll("%player%", p.getName())));
					return true;
				}
				//CHATDISABLE
				if(args[0].equalsIgnoreCase("disable")) {
					if(!p.hasPermission("pc.disable")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					// Turning chat off twice is refused, so the broadcast and sound happen only on
					// a real change.
					if(Main.canChat == false) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("Prefix") + "Chat Is Already Disabled!"));
						return false;
					}
					Main.canChat = false;
					// "%player%" in the ChatDisable text is swapped for the sender's name.
					Bukkit.getServer().broadcastMessage(Main.Format(Main.plugin.getConfig().getString("ChatDisable").replaceAll("%player%", p.getName())));
					// The sound goes only to the sender, not to the players who get the broadcast.
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 100);
					return true;
					
					//ENABLE
				}
				if(args[0].equalsIgnoreCase("enable")) {
					if(!p.hasPermission("pc.enable")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					// Mirrors the disable guard: enabling chat that is already on is refused.
					if(Main.canChat == true) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("Prefix") + " Chat Is Already Enabled!"));
						return false;
					}
					Main.canChat = true;
					Bukkit.getServer().broadcastMessage(Main.Format(Main.plugin.getConfig().getString("ChatEnable").replaceAll("%player%", p.getName())));
					p.playSound(p.getLocation(), Sound.LEVEL_UP, 100, 100);
					return true;
					
					//SAY
				}
				if(args[0].equalsIgnoreCase("say")) {
					if(!p.hasPermission("pc.say")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					p.sendMessage(Main.Format("&c&lUSAGE:&r&c /pc say (message)"));
					return false;
					
					//MUTE
				}
				if(args[0].equalsIgnoreCase("mute")) {
					if(!p.hasPermission("pc.mute")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					p.sendMessage(Main.Format("&c&lUSAGE:&r&c /pc mute (player)"));
					return false;
					
					//PREFIX
				}
				if(args[0].equalsIgnoreCase("prefix")) {
					if(!p.hasPermission("pc.prefix")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					p.sendMessage(Main.Format("&c&lUSAGE:&r&c /pc prefix (prefix)"));
					return false;
					
					//STAFFCHAT
				}
				if(args[0].equalsIgnoreCase("staff")) {
					if(!p.hasPermission("pc.staffchat")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					p.sendMessage(Main.Format("&c&lUSAGE:&r&c /pc staff (message)"));
					return false;
					
					//RELOAD
				}
				// The confirmation goes out before the reload. Config lookups made after it, such
				// as noPermission, use the reloaded file.
				if(args[0].equalsIgnoreCase("reload")) {
					if(!p.hasPermission("pc.reload")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					p.sendMessage(Main.Format("&aReloaded Configuration File."));
					Main.plugin.reloadConfig();
					return true;
					
					//PLAYERPREFIX
				}
				if(args[0].equalsIgnoreCase("playerprefix")) {
					if(!p.hasPermission("pc.playerprefix")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					p.sendMessage(Main.Format("&c&lUSAGE:&r&c /pc playerprefix <player> <prefix>"));
					return false;
				}
			}
				//CLEARPLAYER
			if(args.length == 2) {
				// Clears one named player. The pc.clear.bypass permission is not checked here, so
				// any online target is cleared.
				if(args[0].equalsIgnoreCase("clear")) {
					if(!p.hasPermission("pc.clear")) {
						p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
						return false;
					}
					// Bukkit's getPlayer(String) can match on a partial name. A failed lookup
					// gives null, and null is never in the online list, so the contains check
					// covers both cases.
					Player target = Bukkit.getServer().getPlayer(args[1]);
					if(!Bukkit.getServer().getOnlinePlayers().contains(target)) {
						p.sendMessage(Main.Format("&c&lERROR:&r&c That player is currently not online."));
						return false;
					}
					for(int i = 0; i < 100; i++) {
						target.sendMessage(""); 
					} target.sendMessage(Main.Format(Main.plugin.getConfig().getString("ClearPlayer").replaceAll("%player%", p.getName())));
					return true;
				}
			}
					//MUTE
					if(args.length == 2) {
						// Mute is a toggle on the target's "Muted" key. A missing file or key
						// reads as false, so the first mute sets it to true and the next one sets
						// it back to false.
						if(args[0].equalsIgnoreCase("mute")) {
							if(!p.hasPermission("pc.mute")) {
								p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
								return false;
							}
							Player target = Bukkit.getServer().getPlayer(args[1]);
							if(!Bukkit.getServer().getOnlinePlayers().contains(target)) {
								p.sendMessage(Main.Format("&c&lERROR:&r&c That player is currently not online."));
								return false;
								}
							// Path example: for target "Steve" the file is
							// <dataFolder>/Users/Steve.yml.
							userfiles = new File(Main.plugin.getDataFolder() + File.separator + "Users", target.getName() + ".yml");
							userconfig = YamlConfiguration.loadConfiguration(userfiles);
							if(userconfig.getBoolean("Muted")) {
								p.sendMessage(Main.Format(Main.plugin.getConfig().getString("UnMute")));
								target.sendMessage(Main.Format(Main.plugin.getConfig().getString("UnMuted").replaceAll("%player%", p.getName())));
								// The file is loaded again before the change, and this fresh copy
								// is the one saved.
								userfiles = new File(Main.plugin.getDataFolder() + File.separator + "Users", target.getName() + ".yml");
								userconfig = YamlConfiguration.loadConfiguration(userfiles);
								userconfig.set("Muted", false);
								try {
									// If saving fails, the stack trace is printed, but both
									// players have already been told and true is still returned.
									userconfig.save(userfiles);
								} catch (IOException e) {
									e.printStackTrace();
								}
								return true;
							} 
							p.sendMessage(Main.Format(Main.plugin.getConfig().getString("OnMute")));
							target.sendMessage(Main.Format(Main.plugin.getConfig().getString("Muted").replaceAll("%player%", p.getName())));
							userfiles = new File(Main.plugin.getDataFolder() + File.separator + "Users", target.getName() + ".yml");
							userconfig = YamlConfiguration.loadConfiguration(userfiles);
							userconfig.set("Muted", true);
							try {
								userconfig.save(userfiles);
							} catch (IOException e) {
								e.printStackTrace();
							}
							return true;
									}
						//PLAYERPREFIX
						if(args[0].equalsIgnoreCase("playerprefix")) {
							// With two arguments the prefix is missing, so only usage is shown.
							if(!p.hasPermission("pc.playerprefix")) {
								p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
								return false;
						}
							p.sendMessage(Main.Format("&c&lUSAGE:&r&c /pc playerprefix <player> <prefix>"));
							return false;
						}
								}
					// For two or more arguments, say, staff and prefix join args[1..] and add a
					// space after each word. For example, "/pc say hi all" gives "hi all ". With
					// exactly two arguments, clear, mute and playerprefix have already returned
					// above.
					if(args.length >= 2) {
						//SAY
						if(args[0].equalsIgnoreCase("say")) {
							if(!p.hasPermission("pc.say")) {
								p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
								return false;
							}
							StringBuilder str = new StringBuilder();
							for(int i = 1; i < args.length; i++) {
								str.append(args[i] + " ");
							}
							// The config "Prefix" text goes straight in front of the joined
							// message before formatting.
							Bukkit.getServer().broadcastMessage(Main.Format(Main.plugin.getConfig().getString("Prefix") + str.toString()));
							return true;
						}
						//STAFF
						if(args[0].equalsIgnoreCase("staff")) {
							if(!p.hasPermission("pc.staffchat")) {
								p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
								return false;
							}
							StringBuilder str = new StringBuilder();
							for(int i = 1; i < args.length; i++) {
								str.append(args[i] + " ");
							}
							// Only online holders of pc.staffchat receive the line. The sender
							// passed the same check, so they see their own message too.
							for(Player p1 : Bukkit.getServer().getOnlinePlayers()) {
								if(!p1.hasPermission("pc.staffchat")) {
									continue;
								}
								p1.sendMessage(Main.Format("&6&l[Staff] " + p.getName() + " >&r&e " + str.toString()));
								
							}
							return true;
						}
						//PREFIX
						if(args[0].equalsIgnoreCase("prefix")) {
							if(!p.hasPermission("pc.prefix")) {
								p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
								return false;	
							}
							StringBuilder str = new StringBuilder();
							for(int i = 1; i < args.length; i++) {
								str.append(args[i] + " ");
							}
							// The joined text, including its trailing space, is passed to
							// Main.setPrefix.
							Main.setPrefix(str.toString());
							p.sendMessage(Main.Format("&6&lPrefix Is Now &r" + str.toString()));
							return true;
						}
					} 
					// playerprefix needs exactly three arguments, so the prefix is one word.
					// Longer input matches no branch and returns false.
					if(args.length == 3) {
						//PLAYERPREFIX
						if(args[0].equalsIgnoreCase("playerprefix")) {
							if(!p.hasPermission("pc.playerprefix")) {
								p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
								return false;
							}
							// The same lookup as in the clear branch; an offline or unknown name
							// is rejected by the contains check.
							Player target = Bukkit.getPlayer(args[1]);
							if(!Bukkit.getServer().getOnlinePlayers().contains(target)) {
								p.sendMessage(Main.Format("&4&lERROR:&r&c That player is currently offline."));
								return false;
							}
							userfiles = new File(Main.plugin.getDataFolder() + File.separator + "Users", target.getName() + ".yml");
							userconfig = YamlConfiguration.loadConfiguration(userfiles);
							// The prefix is stored after Main.Format, not as typed, in the
							// "Prefix" key of the target's file, which is created if it is
							// missing.
							userconfig.set("Prefix", Main.Format(args[2]));
							try {
								userconfig.save(userfiles);
							} catch (IOException e) {
								e.printStackTrace();
								
							}
							// The confirmation puts the raw args[2] into a line that is formatted
							// as a whole.
							p.sendMessage(Main.Format("&e&l" + target.getName() + "'s&r&6&l Prefix Is Now &e&l" + args[2]));
							return true;
						}
					}
					
				}
		// Reached for a wrong label, an unknown subcommand, or an argument count that no branch
		// handles.
		return false;
	}
}
