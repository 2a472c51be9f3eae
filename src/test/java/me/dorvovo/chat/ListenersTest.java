/*
 * Drives the plug-in's event listeners with Server.run lines and checks what players receive: join
 * and quit messages and the per-user data file, hiding of the plug-in list, the rule that x must
 * change before chatting, the chat delay, colour codes and swearing, and [pc] signs. Each test
 * starts with a new Server in a new temporary folder, as ServerTest sets up.
 */
package me.dorvovo.chat;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.List;

import me.dorvovo.chat.main.Main;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.SignChangeEvent;
import org.junit.Test;

public class ListenersTest extends ServerTest {
	@Test
	public void joinWritesUserFileAndClearsThenQuit() {
		// Set before the join so the join handler sees it; the clear then shows as 100 empty
		// messages.
		Main.plugin.getConfig().set("ClearChatOnJoin", true);
		Player bob = join("Bob");
		FileConfiguration user = data("Users/Bob.yml");
		assertEquals(bob.getUniqueId().toString(), user.getString("UUID"));
		assertEquals("none", user.getString("Prefix"));
		// Read with getString, which gives "false" whether the file holds a boolean or the text
		// false.
		assertEquals("false", user.getString("Muted"));
		assertEquals(100, blankLines(bob));
		// The listener replaced the default "Bob joined the game", which Server.run broadcasts
		// only after the event.
		assertEquals("§eBob joined.", last(bob));
		Player alice = join("Alice");
		run("quit Bob");
		assertEquals("§eBob left.", last(alice));
	}

	@Test
	public void pluginListHiddenButFromOps() {
		Player bob = join("Bob");
		Player alice = join("Alice op");
		// Bob, not an op, is refused /pl; Alice's /plugins passes the preprocess event, and
		// dispatchCommand finds no plugins command, so it answers Unknown command.
		run("chat Bob /pl", "chat Alice /plugins");
		assertEquals("§cYou do not have permission to do that.", last(bob));
		assertEquals("Unknown command", last(alice));
	}

	@Test
	public void moveAlongXBeforeChat() {
		Player bob = join("Bob");
		// Moving only along y leaves x at 0, so chat stays refused; once x becomes 1 the line goes
		// through, with its first letter capitalised.
		run("move Bob 0 5 0", "chat Bob hi");
		assertTrue(bob.getMessages().contains("§cMove before you chat."));
		run("tick 60", "move Bob 1 5 0", "chat Bob hi");
		assertEquals("<Bob> Hi", last(bob));
	}

	@Test
	public void chatDelay() {
		Player bob = join("Bob");
		// The first message starts the wait. After 59 more ticks a third try is still refused, and
		// one tick later (60 ticks, 3 seconds at 20 a second) the fourth passes, so refused
		// messages do not restart the wait.
		run("move Bob 1 0 0", "chat Bob one", "chat Bob two");
		assertEquals("§cWait 3 seconds between messages.", last(bob));
		run("tick 59", "chat Bob three");
		assertEquals("§cWait 3 seconds between messages.", last(bob));
		run("tick 1", "chat Bob four");
		assertEquals("<Bob> Four", last(bob));
		Main.plugin.getConfig().set("ChatDelay", false);
		Player carol = join("Carol");
		run("move Carol 1 0 0", "chat Carol one", "chat Carol two");
		assertEquals("<Carol> Two", last(carol));
	}

	@Test
	public void colourCodesNeedPermissionAndSwearingIsRefused() {
		Player bob = join("Bob pc.chatcolor");
		Player carol = join("Carol");
		run("move Bob 1 0 0", "move Carol 1 0 0", "chat Bob &chi", "chat Carol &chi");
		// Bob's own line is second to last because Carol's arrives after it; without pc.chatcolor
		// her &c stays as typed.
		assertEquals("<Bob> §c§chi", bob.getMessages().get(bob.getMessages().size() - 2));
		assertEquals("<Carol> &chi", last(bob));
		run("tick 60", "chat Carol oh shit");
		assertEquals("§cPlease do not swear.", last(carol));
		Main.plugin.getConfig().set("CanSwear", true);
		run("tick 60", "chat Carol oh shit");
		assertEquals("<Carol> Oh shit", last(carol));
	}

	@Test
	public void signs() {
		Player alice = join("Alice op");
		Player bob = join("Bob pc.use");
		assertEquals(Arrays.asList("§6§l[§e§lPC§6§l]", "§b§lCLEAR", "", "§e§lRIGHT CLICK"), sign(alice, "[pc]", "clear", "", ""));
		assertEquals("§ePlatinum Chat", sign(alice, "[pc]", "", "", "").get(1));
		assertEquals("§4§lUNKNOWN", sign(alice, "[pc]", "foo", "", "").get(1));
		// pc.use is not enough to make a sign: the lines come back unchanged.
		assertEquals(Arrays.asList("[pc]", "enable", "", ""), sign(bob, "[pc]", "enable", "", ""));
		assertEquals("§cYou do not have permission to do that.", last(bob));
		// Through Server.run the sign is also stored for Alice, so rightclick can fire a
		// PlayerInteractEvent on it.
		run("sign Alice [pc]|disable", "rightclick Alice");
		assertFalse(Main.canChat);
	}

	/**
	 * SignChangeEvent keeps this same array and Arrays.asList is a view of it, so any setLine from
	 * a listener shows in the returned list; no sign is stored for a later rightclick.
	 */
	private List<String> sign(Player player, String... lines) {
		server.getPluginManager().callEvent(new SignChangeEvent(player, lines));
		return Arrays.asList(lines);
	}
}
