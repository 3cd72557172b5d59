// Bukkit API stand-in: only what this plug-in calls.
package org.bukkit.entity;

import java.util.UUID;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
	UUID getUniqueId();

	void sendTitle(String title, String subtitle);

	void resetTitle();
}
