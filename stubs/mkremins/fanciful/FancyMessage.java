// Replacement for the fanciful library: builds a chat message's JSON with Gson and sends it to a player as a raw message.
package mkremins.fanciful;

import org.bukkit.entity.Player;

import com.google.gson.JsonObject;

public class FancyMessage {
	private final JsonObject json = new JsonObject();

	public FancyMessage(String text) {
		json.addProperty("text", text);
	}

	/** Text shown when the mouse is over the message. */
	public FancyMessage tooltip(String text) {
		json.add("hoverEvent", event("show_text", text));
		return this;
	}

	/** A command put into the player's chat box when the message is clicked. */
	public FancyMessage suggest(String command) {
		json.add("clickEvent", event("suggest_command", command));
		return this;
	}

	public void send(Player player) {
		player.sendRawMessage(json.toString());
	}

	private static JsonObject event(String action, String value) {
		JsonObject event = new JsonObject();
		event.addProperty("action", action);
		event.addProperty("value", value);
		return event;
	}
}
