// Bukkit API stand-in: only what this plug-in calls.
package org.bukkit;

import java.io.File;
import org.bukkit.command.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Declares command, plug-in, scheduler, console and update-folder access.
 */
public interface Server {
	PluginCommand getPluginCommand(String name);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	File getUpdateFolderFile();
}
