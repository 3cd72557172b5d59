/*
 * Runs the plugin's startup: it stores itself in a static field, builds an update checker, loads
 * the player data file, starts the update check, writes the default config if it is missing,
 * prints the colored rules to the console, and then wires the two command handlers and three
 * listeners. Other classes reach the plugin and its config only through getInstance().
 */
package com.VeltaRix.ForceRules;

import com.VeltaRix.ForceRules.commands.Command_Forcerule;
import com.VeltaRix.ForceRules.commands.Command_Rules;
import com.VeltaRix.ForceRules.listeners.AntiChatListener;
import com.VeltaRix.ForceRules.listeners.AntiMoveListener;
import com.VeltaRix.ForceRules.listeners.JoinListener;
import com.VeltaRix.ForceRules.util.SpigetUpdater.Bukkit.src.main.java.org.inventivetalent.update.spiget.SpigetUpdate;
import com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget.UpdateCallback;
import com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget.comparator.VersionComparator;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class FRPlugin extends JavaPlugin {

	/**
	 * Holds the running plugin for static access; it is null until onEnable runs.
	 */
	private static FRPlugin instance;

	private Command_Forcerule frule = new Command_Forcerule();

	private Command_Rules rules = new Command_Rules();

	private SpigetUpdate updater;

	@Override
	public void onEnable() {
		// Must come first: the updater below and the PlayerList constructor both call
		// getInstance().
		instance = this;

		updater = new SpigetUpdate(getInstance(), 36038);

		updater.setVersionComparator(VersionComparator.SEM_VER);
		
		// The constructor fills PlayerList's static data, so the object itself can be discarded.
		new PlayerList();

		// The callback field is set by a field initializer, which runs when the plugin is
		// constructed, so it is non-null by the time onEnable runs.
		updater.checkForUpdate(callback);
		// Copies the bundled config only when none exists on disk, so an edited config is kept.
		saveDefaultConfig();

		getLogger().info("Initiated! Current rule layout: ");

		// A missing "Rules" key gives an empty list, so nothing is printed.
		List<String> colored = toColor(getConfig().getStringList("Rules"));

		ConsoleCommandSender con = Bukkit.getConsoleSender();

		colored.forEach(line -> con.sendMessage(line));

		getLogger().info("If any errors are present relating to config, make sure to check your syntax in the config, or just delete it and run /fr reload");

		// Both commands must be declared in plugin.yml, or getPluginCommand returns null here.
		getServer().getPluginCommand("rules").setExecutor(rules);
		getServer().getPluginCommand("rules").setTabCompleter(rules);
		getServer().getPluginCommand("forcerules").setExecutor(frule);
		getServer().getPluginCommand("forcerules").setTabCompleter(frule);

		registerListeners();

	}

	/**
	 * Builds a new list and leaves the input unchanged; for example "&cNo griefing" becomes the
	 * section-sign form of red, followed by "No griefing".
	 */
	public static List<String> toColor(List<String> edit) {
		List<String> ret = new ArrayList<String>();
		edit.forEach(s -> {
			ret.add(ChatColor.translateAlternateColorCodes('&', s));
		});

		return ret;
	}

	@Override
	public void onDisable() {
		reloadConfig();
	}

	private void registerListeners() {
		PluginManager pm = getServer().getPluginManager();

		pm.registerEvents(new AntiMoveListener(), this);
		pm.registerEvents(new AntiChatListener(), this);
		pm.registerEvents(new JoinListener(), this);

	}

	public static FRPlugin getInstance() {
		return instance;
	}

	/**
	 * Acts only when a direct download exists; otherwise nothing is logged or done.
	 */
	UpdateCallback callback = new UpdateCallback() {

		@Override
		public void updateAvailable(String newVersion, String downloadUrl, boolean hasDirectDownload) {
			if (hasDirectDownload) {
				// downloadUpdate reports success as a boolean, and the result picks the log line.
				if (updater.downloadUpdate()) {
					
					getLogger().info("New update has been downloaded! Updated from " + getDescription().getVersion() + " to " + newVersion + "!");
					
				}else {
					getLogger().warning("Update failed! Manually download here: " + downloadUrl);
				}
			}
		}

		@Override
		public void upToDate() {
			FRPlugin.this.getLogger().info("This version is upto date!");
		}

	};
	
}
