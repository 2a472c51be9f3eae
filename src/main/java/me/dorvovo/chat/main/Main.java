/*
 * Entry class of the plugin. onEnable sets the static plugin and canChat that Listeners and the
 * command read, registers Listeners and the pc command, then writes the default config. Format
 * converts & colour codes to the section sign for every message in the plugin. It also holds the
 * shared 27-slot menu and the enable and disable wool items, which openGUI fills and
 * onInventoryClick compares against.
 */
package me.dorvovo.chat.main;

import java.io.IOException;
import java.util.Arrays;

import me.dorvovo.chat.Commands.mainCommand;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.spigotmc.Metrics;

public class Main extends JavaPlugin{
	
	/**
	 * Global chat lock; reset to true on each enable and read in onPlayerChat.
	 */
	public static boolean canChat;
	public static Plugin plugin;
	
	public static String Format(String text){
		// Every & becomes §, valid code or not: "a & b" gives "a § b". Neither character is
		// special in the regex or replacement.
		return text.replaceAll("&", ChatColor.COLOR_CHAR +"");
	}
	
	//Plugin Enabled
	@Override
	public void onEnable(){
		canChat = true;
		plugin = this;
		getServer().getConsoleSender().sendMessage(Format("&6&l&m{---{&r&e&l Platinum Chat &6&l&m}---}"));
		getServer().getConsoleSender().sendMessage(Format(""));
		getServer().getConsoleSender().sendMessage(Format("&e&lPlugin Has Been Enabled."));
		getServer().getConsoleSender().sendMessage(Format(""));
		getServer().getConsoleSender().sendMessage(Format("&6&l&m{---{---------------}---}"));
	
		//Events
		Bukkit.getServer().getPluginManager().registerEvents(new Listeners(), this);
		
		//Commands
		getCommand("pc").setExecutor(new mainCommand());
		
		//Config Messages
		saveDefaultConfig();
		
		// Metrics 
		try {
			Metrics metrics = new Metrics();
			metrics.start();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		
	}
	
	//Plugin Disabled
	@Override
	public void onDisable(){
		plugin = null;
		getServer().getConsoleSender().sendMessage(Format("&6&l&m{---{&r&e&l Platinum Chat &6&l&m}---}"));
		getServer().getConsoleSender().sendMessage(Format(""));
		getServer().getConsoleSender().sendMessage(Format("&e&lPlugin Has Been Disabled."));
		getServer().getConsoleSender().sendMessage(Format(""));
		getServer().getConsoleSender().sendMessage(Format("&6&l&m{---{---------------}---}"));
	}
	
	//Set Prefix
	public static void setPrefix(String prefix){
			// Stores the text that leads the chat-lock message in onPlayerChat; saved, then
			// reloaded so later getConfig calls see the file.
			plugin.getConfig().set("Prefix", prefix);
			plugin.saveConfig();
			plugin.reloadConfig();
	}
	
	//Create Inventory
		public static Inventory inv = Bukkit.createInventory(null, 27, Format("         &6&lPlatinum&r&e&l Chat"));
		public static ItemStack disable = new ItemStack(Material.WOOL,1,DyeColor.RED.getData());
		public static ItemStack enable = new ItemStack(Material.WOOL,1,DyeColor.LIME.getData());
		
	//Open GUI
		public static void openGUI(Player player){
			//Check Config
			if(!plugin.getConfig().getBoolean("GUI")){
				return;
			}
			
			//Make Items
			ItemStack clear = new ItemStack(Material.PAPER);
			ItemMeta cmeta = clear.getItemMeta();
			cmeta.setDisplayName(Format("&6&l< Clear Chat >"));
			cmeta.setLore(Arrays.asList(Format("&7&oClick To Clear Chat!")));
			clear.setItemMeta(cmeta);
			
			//Make Enable
			ItemMeta emeta = enable.getItemMeta();
			emeta.setDisplayName(Format("&a&l< Enable Chat >"));
			emeta.setLore(Arrays.asList(Format("&7&oClick To Enable Chat!")));
			enable.setItemMeta(emeta);
			
			//Make Disable
			ItemMeta dmeta = disable.getItemMeta();
			dmeta.setDisplayName(Format("&c&l< Disable Chat >"));
			dmeta.setLore(Arrays.asList(Format("&7&oClick To Disable Chat!")));
			disable.setItemMeta(dmeta);
			
			//Add Items
			ItemStack div = new ItemStack(Material.STAINED_GLASS_PANE);
			// Buttons sit in slots 10, 13 and 16; glass fills every other slot from 0 to 26.
			inv.setItem(10, clear);
			inv.setItem(13, enable);
			inv.setItem(16, disable);
			inv.setItem(8, div);
			inv.setItem(7, div);
			inv.setItem(6, div);
			inv.setItem(5, div);
			inv.setItem(4, div);
			inv.setItem(3, div);
			inv.setItem(2, div);
			inv.setItem(1, div);
			inv.setItem(0, div);
			inv.setItem(9, div);
			inv.setItem(11, div);
			inv.setItem(12, div);
			inv.setItem(14, div);
			inv.setItem(15, div);
			inv.setItem(17, div);
			inv.setItem(18, div);
			inv.setItem(19, div);
			inv.setItem(20, div);
			inv.setItem(21, div);
			inv.setItem(22, div);
			inv.setItem(23, div);
			inv.setItem(24, div);
			inv.setItem(25, div);
			inv.setItem(26, div);
			
			//Open Inv
			player.openInventory(inv);
		}
}
