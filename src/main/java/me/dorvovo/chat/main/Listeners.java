/*
 * Runs the chat side of the plugin from player events. On join it creates a YAML user file for
 * first-time players, can clear the player's chat view, and can hold them out of chat until they
 * move. Each chat message then passes through checks for mute, capitals, colour codes, prefix, the
 * global lock, the cooldown and the word filter. Clicks in the shared menu and on signs run the
 * matching "pc" subcommands. The moved and delay lists belong to this listener instance, while the
 * static userconfig and userfiles point at the user file created most recently.
 */
package me.dorvovo.chat.main;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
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
import org.bukkit.inventory.ItemStack;

public class Listeners implements Listener {
	/**
	 * Players in chat cooldown; added when a message passes with ChatDelay on, removed by a
	 * scheduled task. Copy-on-write lists suit the async chat thread reading while main-thread
	 * handlers and the scheduler write.
	 */
	public CopyOnWriteArrayList<Player> delay = new CopyOnWriteArrayList<Player>();
	/**
	 * Players who joined with MoveToChat on and without pc.bypass; their chat is refused until
	 * onPlayerMove drops them.
	 */
	public CopyOnWriteArrayList<Player> moved = new CopyOnWriteArrayList<Player>();
	/**
	 * Set only in onPlayerJoin for a first-time player, so it stays null until one joins and then
	 * holds that player's file.
	 */
	public static FileConfiguration userconfig = null;
	public static File userfiles = null;
	
	//Player Join
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent e){
		Player p = e.getPlayer();
		
		//Set User Files
		userfiles = new File(Main.plugin.getDataFolder() + File.separator + "Users", p.getName() + ".yml");
		File folderUser = new File(Main.plugin.getDataFolder() + File.separator + "Users");

		
		//If User Files Don't Exist, Set / Create
		if(!userfiles.exists()){
			try {
				// The Users folder must exist first, or createNewFile throws IOException and no
				// defaults are written.
				folderUser.mkdirs();
				userfiles.createNewFile();
				userconfig = YamlConfiguration.loadConfiguration(userfiles);
				userconfig.set("UUID", p.getUniqueId().toString());	
				userconfig.set("IpAddress", p.getAddress().toString());
				// A Prefix of "none" means onPlayerChat keeps the default chat format.
				userconfig.set("Prefix", "none");
				userconfig.set("Muted", false);
				userconfig.save(userfiles);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		
		//Personal Chat Clear On Join
		if(Main.plugin.getConfig().getBoolean("ClearChatOnJoin") == true){
			// One hundred blank lines push earlier lines out of this player's visible chat; other
			// players are unaffected.
			for (int i = 0; i < 100; i++) {
				p.sendMessage("");
			}
		}
		
		//Chat Movement
		if(Main.plugin.getConfig().getBoolean("MoveToChat") == true){
			if(!p.hasPermission("pc.bypass")){
				moved.add(p);
			}
		}
		
		//Format Message
		e.setJoinMessage(Main.Format(Main.plugin.getConfig().getString("Join").replaceAll("%player%", p.getName())));
	}
	
	//Save User Files
	public static void saveCustomConfig(){
		// Nothing is saved until a new player has joined and set these fields.
		if(userconfig == null || userfiles == null){
			// Writes back only the single file last assigned in onPlayerJoin, not every player's
			// file.
			return;
		}
		else{
			try {
				userconfig.save(userfiles);
			} catch (IOException e) {
				System.out.println("Error Saving User Files.");
			}
		}
	}
	
	//Hide Default Command
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e){
		String cmd = e.getMessage();
		Player p = e.getPlayer();
		// Whole-message match, so "/pl" is hidden but "/plugins list" or "/pl x" are not.
		if(cmd.equalsIgnoreCase("/pl") || cmd.equalsIgnoreCase("/?") || cmd.equalsIgnoreCase("/ver") || cmd.equalsIgnoreCase("/version") || cmd.equalsIgnoreCase("/plugins")){
			if(!p.hasPermission("pc.bypass") && !p.isOp()){
				e.setCancelled(true);
				p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
			}
		}
		
	}
	
	//Move Event (Move To Chat)
	@EventHandler
	public void onPlayerMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		// Only a change in X counts as moving; walking purely along Z, jumping or turning keeps
		// the player in moved.
		if(e.getFrom().getX() == e.getTo().getX()) return;
		else if(moved.contains(p)){ moved.remove(p); return; }
	}
	
	//Player Quit
	@EventHandler
	public void onPlayerQuit(PlayerQuitEvent e){
		Player p = e.getPlayer();
		
		//Format Message
		e.setQuitMessage(Main.Format(Main.plugin.getConfig().getString("Quit").replaceAll("%player%", p.getName())));
	}
	
	//Player Chat
	@EventHandler
	public void onPlayerChat(AsyncPlayerChatEvent e){
		Player p = e.getPlayer();
		
		//Load User File
		File userfiles = new File(Main.plugin.getDataFolder() + File.separator + "Users", p.getName() + ".yml");
		// Read from disk on every message, so Muted and Prefix edits take effect at once; a
		// missing file gives an empty config where Muted reads false.
		FileConfiguration userconfig = YamlConfiguration.loadConfiguration(userfiles);
		
		//Check If Muted
		if(userconfig.getBoolean("Muted")){
			p.sendMessage(Main.Format(Main.plugin.getConfig().getString("MutedSpeak")));
			// Cancelling does not end the method; the checks below still run and may send further
			// messages.
			e.setCancelled(true);
		}
		
		
		//Capitilize Chat First Letter In Sentence
		if(Main.plugin.getConfig().getBoolean("Capitilize") == true){
			String msg = e.getMessage().trim();
		    // Trims, then uppercases the first character: "  hi there" becomes "Hi there".
		    e.setMessage(("" + msg.charAt(0)).toUpperCase() + msg.substring(1));
		}
		
		
		
		//Check For Chat Colors
		if(p.hasPermission("pc.chatcolor")){
			if(e.getMessage().contains("&4")){
				e.setMessage(Main.Format("&4" + e.getMessage()));
			}
			if(e.getMessage().contains("&b")){
				e.setMessage(Main.Format("&b" + e.getMessage()));
			}
			if(e.getMessage().contains("&c")){
				e.setMessage(Main.Format("&c" + e.getMessage()));
			}
			if(e.getMessage().contains("&o")){
				e.setMessage(Main.Format("&o" + e.getMessage()));
			}
		
			if(e.getMessage().contains("&f")){
				e.setMessage(Main.Format("&f" + e.getMessage()));
			}
		
			if(e.getMessage().contains("&7")){
				e.setMessage(Main.Format("&7" + e.getMessage()));
			}
			if(e.getMessage().contains("&l")){
				e.setMessage(Main.Format("&l" + e.getMessage()));
			}
		
			if(e.getMessage().contains("&8")){
				e.setMessage(Main.Format("&8" + e.getMessage()));
			}
			if(e.getMessage().contains("&9")){
				e.setMessage(Main.Format("&9" + e.getMessage()));
			}
			if(e.getMessage().contains("&1")){
				e.setMessage(Main.Format("&1" + e.getMessage()));
			}
			if(e.getMessage().contains("&2")){
				e.setMessage(Main.Format("&2" + e.getMessage()));
			}
			if(e.getMessage().contains("&3")){
				e.setMessage(Main.Format("&3" + e.getMessage()));
			}
			if(e.getMessage().contains("&5")){
				e.setMessage(Main.Format("&5" + e.getMessage()));
			}
			if(e.getMessage().contains("&6")){
				e.setMessage(Main.Format("&6" + e.getMessage()));
			}
			if(e.getMessage().contains("&d")){
				e.setMessage(Main.Format("&d" + e.getMessage()));
			}
			if(e.getMessage().contains("&a")){
				e.setMessage(Main.Format("&a" + e.getMessage()));
			}
			if(e.getMessage().contains("&e")){
				e.setMessage(Main.Format("&e" + e.getMessage()));
			}
			if(e.getMessage().contains("&n")){
				e.setMessage(Main.Format("&n" + e.getMessage()));
			}
			if(e.getMessage().contains("&k")){
				e.setMessage(Main.Format("&k" + e.getMessage()));
			}
			if(e.getMessage().contains("&r")){
				e.setMessage(Main.Format("&r" + e.getMessage()));
			}
			if(e.getMessage().contains("&m")){
				e.setMessage(Main.Format("&m" + e.getMessage()));
			}
		}
		
		
			//Check If Prefix Enabled
			if(!userconfig.getString("Prefix").equalsIgnoreCase("none")){
				// Percent signs in prefix and name are doubled so the format string treats them as
				// text; %2$s is the message. Prefix "&cVIP" and name Steve give "<§cVIP Steve>
				// hello".
				e.setFormat(Main.Format("<" + userconfig.getString("Prefix") + " ").replace("%", "%%") + p.getName().replace("%", "%%") + "> %2$s");
			}
			
		//Operator Check
		if(p.isOp()){
			// Operators and pc.bypass holders return here, skipping the move, lock, cooldown and
			// word checks; mute above still applies to them.
			return;
		}
			
		//Permission Operator Check
		else if(p.hasPermission("pc.bypass")){
			return;
		}
			
		// If Moved In Chat
		else if(moved.contains(p)){
			// No return, so the lock and cooldown checks below still run for this player.
			p.sendMessage(Main.Format(Main.plugin.getConfig().getString("MoveToChatMsg")));
			e.setCancelled(true);
		}
			
		// Chat Check
		if(Main.canChat == false){
			e.setCancelled(true);
			// Main.canChat is the server-wide lock; the config Prefix set by Main.setPrefix leads
			// this message.
			p.sendMessage(Main.Format(Main.plugin.getConfig().getString("Prefix") + Main.plugin.getConfig().getString("noSpeak")));
			return;
		}
			
		// Chat Delay
		else if(delay.contains(p)){
			p.sendMessage(Main.Format(Main.plugin.getConfig().getString("ChatDelayMsg").replaceAll("%time%", Main.plugin.getConfig().getString("ChatDelayTime"))));
			e.setCancelled(true);
			return;
		}
			
		// Chat Delay Object
		else if(Main.plugin.getConfig().getBoolean("ChatDelay")){
			delay.add(p);
			// The delay is in ticks at 20 per second: ChatDelayTime 3 gives 60 ticks. The removal
			// task runs on the main thread.
			Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(Main.plugin, new Runnable() {

				@Override
				public void run() {
					delay.remove(p);

				}

			},(20 * Main.plugin.getConfig().getInt("ChatDelayTime")));
				
		}
			
		// Check Swear Words
		if(Main.plugin.getConfig().getBoolean("CanSwear") == false && (e.getMessage().contains("fuck") || e.getMessage().contains("Fuck") || e.getMessage().contains("bitch") || e.getMessage().contains("Bitch") || e.getMessage().contains("Cunt") || e.getMessage().contains("cunt") || e.getMessage().contains("shit") || e.getMessage().contains("Shit") || e.getMessage().contains("Fuk") || e.getMessage().contains("fuk") || e.getMessage().contains("niger") || e.getMessage().contains("Niger") || e.getMessage().contains("nigger") || e.getMessage().contains("Nigger") || e.getMessage().contains("nigga") || e.getMessage().contains("Nigga"))){
			e.setCancelled(true);
			p.sendMessage(Main.Format(Main.plugin.getConfig().getString("swearMessage")));
		}
	}
	
	//Inventory Click
	@EventHandler
	public void onInventoryClick(InventoryClickEvent e){
		Player p = (Player) e.getWhoClicked();
		ItemStack item = e.getCurrentItem();
		Inventory cInv = e.getInventory();
		
		// The menu is recognised by title alone, so any inventory with the same title gets its
		// clicks cancelled.
		if(!cInv.getName().equals(Main.inv.getName())){
			return;
		}
		else{
			// Cancelled before any item check, so nothing can be taken out of the menu.
			e.setCancelled(true);
			//Clicks outside the window have no item
			if(item == null){
				return;
			}
			// ItemStack.equals compares type, data and meta; the static stacks carry the meta set
			// in openGUI, so the menu's items match them.
			if(item.equals(Main.disable)){
				p.performCommand("pc disable");
			}
			else if (item.equals(Main.enable)){
				p.performCommand("pc enable");
			}
			else if (item.getType() == Material.PAPER){
				p.performCommand("pc clear");
			}
		}
	}
	
	//Player Interact Signs
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent e){
		Player p = e.getPlayer();
		
		// Only right-clicks on blocks pass, so getClickedBlock below has a block.
		if (!e.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
			return;
		}
		else if (!(e.getClickedBlock().getState() instanceof Sign)) {
		      return;
		}
		else {
			Sign sign = (Sign) e.getClickedBlock().getState();
			// Reads the second line with colours stripped, so a sign written by onSignChange as
			// "§b§lCLEAR" matches "CLEAR". The first line is not checked.
			String line = ChatColor.stripColor(sign.getLine(1));
			
			if(line.equalsIgnoreCase("CLEAR")){
				p.performCommand("pc clear");
			}
			else if (line.equalsIgnoreCase("ENABLE")){
				p.performCommand("pc enable");
			}
			else if (line.equalsIgnoreCase("DISABLE")){
				p.performCommand("pc disable");
			}else{
				return;
			}
		}
	}
	
	//Sign Place
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onSignChange(SignChangeEvent sign){
		Player p = sign.getPlayer();
			if(sign.getLine(0).contains("[pc]")){
				// Without pc.use the sign keeps exactly what the player typed.
				if(!p.hasPermission("pc.use")){
					return;
				}
				else{
					// Lines two to four all blank gives the info sign.
					if(sign.getLine(1).isEmpty() && sign.getLine(2).isEmpty() && sign.getLine(3).isEmpty()){
						sign.setLine(0, Main.Format("&6&l[&e&lPC&6&l]"));
						sign.setLine(1, Main.Format("&ePlatinum Chat"));
						sign.setLine(2, Main.Format("&eBy PluginDev"));
					}
					else if(!sign.getLine(1).contains("clear") && !sign.getLine(1).contains("disable") && !sign.getLine(1).contains("enable")){
						sign.setLine(0, Main.Format("&6&l[&e&lPC&6&l]"));
						sign.setLine(1, Main.Format("&4&lUNKNOWN"));
						sign.setLine(2, Main.Format("&4&lARGUMENTS"));
						sign.setLine(3, Main.Format("&4&lSyntax Error"));
						return;
					}
					else{
						// A keyword with text on line three or four matches none of these
						// branches, so the sign stays as typed.
						if(sign.getLine(1).contains("clear") && sign.getLine(2).isEmpty() && sign.getLine(3).isEmpty()){
							if(p.hasPermission("pc.clear")){
								sign.setLine(0, Main.Format("&6&l[&e&lPC&6&l]"));
								sign.setLine(1, Main.Format("&b&lCLEAR"));
								sign.setLine(2, "");
								sign.setLine(3, Main.Format("&e&lRIGHT CLICK"));
							}
							else{
								p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
								// On denied permission the sign text is left unchanged.
								return;
							}
					}
					else if(sign.getLine(1).contains("disable") && sign.getLine(2).isEmpty() && sign.getLine(3).isEmpty()){
						if(p.hasPermission("pc.disable")){
							sign.setLine(0, Main.Format("&6&l[&e&lPC&6&l]"));
							sign.setLine(1, Main.Format("&b&lDISABLE"));
							sign.setLine(2, "");
							sign.setLine(3, Main.Format("&e&lRIGHT CLICK"));
						}
						else{
							p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
							return;
						}
					}
					else if(sign.getLine(1).contains("enable") && sign.getLine(2).isEmpty() && sign.getLine(3).isEmpty()){
						if(p.hasPermission("pc.enable")){
							sign.setLine(0, Main.Format("&6&l[&e&lPC&6&l]"));
							sign.setLine(1, Main.Format("&b&lENABLE"));
							sign.setLine(2, "");
							sign.setLine(3, Main.Format("&e&lRIGHT CLICK"));
						}
						else {
							p.sendMessage(Main.Format(Main.plugin.getConfig().getString("noPermission")));
							return;
						}
					}
				}
			}
		}
	}
}
