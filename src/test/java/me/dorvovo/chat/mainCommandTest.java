/*
 * Tests the /pc subcommands typed in chat by an op or by players with given permissions: clearing
 * everyone's or one player's chat, turning chat off and on, staff and broadcast messages, the
 * broadcast prefix and reload from config.yml, muting and player prefixes, and refusals for
 * missing permissions or arguments.
 */
package me.dorvovo.chat;

import static org.junit.Assert.*;

import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.junit.Test;

public class mainCommandTest extends ServerTest {
	@Test
	public void clearAllButBypassAndClearOnePlayer() {
		Player alice = join("Alice op");
		Player bob = join("Bob");
		// pc.clear.bypass keeps Carol's chat from being cleared by /pc clear, though she still
		// gets the notice.
		Player carol = join("Carol pc.clear.bypass");
		run("chat Alice /pc clear");
		assertEquals(100, blankLines(bob));
		assertEquals(0, blankLines(carol));
		assertEquals("§eChat was cleared by Alice.", last(carol));
		// The lowercase carol still finds Carol, because Server.getPlayer ignores case; Dave is
		// not online, so Alice gets the error and Bob is not cleared again.
		run("chat Alice /pc clear carol", "chat Alice /pc clear Dave");
		assertEquals(100, blankLines(carol));
		assertEquals("§eYour chat was cleared by Alice.", last(carol));
		assertEquals(100, blankLines(bob));
		assertTrue(alice.getMessages().contains("§c§lERROR:§r§c That player is currently not online."));
	}

	@Test
	public void disableAndEnable() {
		Player alice = join("Alice op");
		Player bob = join("Bob");
		run("move Bob 1 0 0", "chat Alice /pc disable", "chat Bob hi");
		assertEquals("§6§l[Chat]§r§e Chat is disabled.", last(bob));
		run("chat Alice /pc disable");
		assertTrue(alice.getMessages().contains("§6§l[Chat]§r§e Chat Is Already Disabled!"));
		run("chat Alice /pc enable", "chat Bob hi");
		assertEquals("<Bob> Hi", last(bob));
		run("chat Alice /pc enable");
		assertTrue(alice.getMessages().contains("§6§l[Chat]§r§e  Chat Is Already Enabled!"));
	}

	@Test
	public void sayStaffPrefixAndReload() throws IOException {
		join("Alice op");
		Player bob = join("Bob");
		Player carol = join("Carol pc.use pc.staffchat");
		// Only Carol holds pc.staffchat, so Bob's last message is still Carol's join line.
		run("chat Alice /pc staff hello team");
		assertEquals("§6§l[Staff] Alice >§r§e hello team ", last(carol));
		assertEquals("§eCarol joined.", last(bob));
		run("chat Alice /pc prefix &b[News]", "chat Alice /pc say hi all");
		// The prefix is stored as typed, with a space after it, and &b becomes a colour code only
		// when the message is sent.
		assertEquals("&b[News] ", data("config.yml").getString("Prefix"));
		assertEquals("§b[News] hi all ", last(bob));
		// Editing the file on disk changes nothing until /pc reload reads it back.
		FileConfiguration config = data("config.yml");
		config.set("Prefix", "&d");
		config.save(file("config.yml"));
		run("chat Alice /pc reload", "chat Alice /pc say hi");
		assertEquals("§dhi ", last(bob));
	}

	@Test
	public void muteTogglesAndPlayerPrefixShows() {
		Player alice = join("Alice op");
		Player bob = join("Bob");
		run("move Bob 1 0 0", "chat Alice /pc mute Bob", "chat Bob hi");
		// getBoolean is true only for a stored boolean, so the mute must be saved as true, not as
		// text.
		assertTrue(data("Users/Bob.yml").getBoolean("Muted"));
		assertEquals("§cYou are muted.", last(bob));
		assertTrue(bob.getMessages().contains("§cYou were muted by Alice."));
		// A second /pc mute on the same player unmutes him.
		run("chat Alice /pc mute Bob", "tick 60", "chat Bob hi");
		assertFalse(data("Users/Bob.yml").getBoolean("Muted"));
		assertEquals("<Bob> Hi", last(alice));
		run("chat Alice /pc playerprefix Bob &c[VIP]", "tick 60", "chat Bob hi");
		assertEquals("<§c[VIP] Bob> Hi", last(alice));
	}

	@Test
	public void refusals() {
		Player dave = join("Dave");
		Player bob = join("Bob pc.use");
		Player alice = join("Alice op");
		// The console sends pc clear with no player name; only the start of its reply is checked.
		run("chat Dave /pc", "chat Bob /pc clear", "console pc clear", "chat Alice /pc say");
		assertTrue(dave.getMessages().contains("§cYou do not have permission to do that."));
		assertNull(dave.getOpenInventory());
		assertTrue(bob.getMessages().contains("§cYou do not have permission to do that."));
		// Bob's refused clear left Dave's chat alone.
		assertEquals(0, blankLines(dave));
		assertTrue(last(server.getConsoleSender()).startsWith("/pc ["));
		assertTrue(alice.getMessages().contains("§c§lUSAGE:§r§c /pc say (message)"));
	}
}
