// Bukkit API stand-in: only what this plug-in calls.
package org.bukkit.plugin;

import java.util.logging.Logger;
import org.bukkit.Server;

public interface Plugin {
	PluginDescriptionFile getDescription();

	Logger getLogger();

	Server getServer();
}
