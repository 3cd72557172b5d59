// Bukkit API stand-in: only what this plug-in calls.
package org.bukkit.event.player;

import java.util.Set;
import org.bukkit.entity.Player;

public class PlayerChatEvent extends AsyncPlayerChatEvent {
	public PlayerChatEvent(Player player, Set<Player> recipients) { super(player, recipients); }
}
