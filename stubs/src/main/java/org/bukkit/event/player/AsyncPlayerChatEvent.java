// Bukkit API stand-in: only what this plug-in calls.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerEvent {
	private final Set<Player> recipients;

	public AsyncPlayerChatEvent(Player player, Set<Player> recipients) { super(player); this.recipients = recipients; }
	public Set<Player> getRecipients() { return recipients; }
}
