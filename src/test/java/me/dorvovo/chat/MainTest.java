/*
 * Checks the plug-in's life cycle and its /pc menu: enabling writes config.yml and announces
 * itself on the console, disabling clears Main.plugin, and /pc opens Main.inv or, with GUI off,
 * sends text help. Clicks on menu slots turn chat off and on and clear it.
 */
package me.dorvovo.chat;

import static org.junit.Assert.*;

import me.dorvovo.chat.main.Main;

import org.bukkit.entity.Player;
import org.junit.Test;

public class MainTest extends ServerTest {
	@Test
	public void enableWritesConfigAndAnswersThenDisables() {
		assertTrue(file("config.yml").exists());
		assertTrue(server.getConsoleSender().getMessages().contains("§e§lPlugin Has Been Enabled."));
		Player alice = join("Alice op");
		run("chat Alice /pc say hi");
		assertEquals("§6§l[Chat]§r§e hi ", last(alice));
		server.disable();
		assertTrue(server.getConsoleSender().getMessages().contains("§e§lPlugin Has Been Disabled."));
		assertNull(Main.plugin);
	}

	@Test
	public void helpListAndMenu() {
		Player alice = join("Alice op");
		run("chat Alice /pc");
		assertSame(Main.inv, alice.getOpenInventory());
		// Help lines arrive as JSON through sendRawMessage, which Player keeps with its other
		// messages.
		assertTrue(alice.getMessages().contains("{\"text\":\"§6§l»§r§e /pc enable - Enable Chat\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"§eEnable global chat.\"},\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/pc enable\"}}"));
		Main.plugin.getConfig().set("GUI", false);
		Player bob = join("Bob op");
		run("chat Bob /pc");
		assertNull(bob.getOpenInventory());
		assertTrue(bob.getMessages().contains("§6§lPlatinum §e§lChat"));
	}

	@Test
	public void menuClicks() {
		Player bob = join("Bob");
		join("Alice op");
		run("chat Alice /pc", "click Alice 16");
		assertFalse(Main.canChat);
		run("click Alice 13");
		assertTrue(Main.canChat);
		int before = bob.getMessages().size();
		// Slots 0 and -999 (a click outside, which Server.run turns into a null item) must send
		// Bob nothing.
		run("click Alice 0", "click Alice -999");
		assertEquals(before, bob.getMessages().size());
		run("click Alice 10");
		assertEquals(100, blankLines(bob));
	}
}
