/*
 * Keeps player records from PlayerData.yml in the plugin folder in one static configuration that
 * the commands share. The constructor loads the file, saves it so that it exists, adds a
 * placeholder under "players" and saves again.
 */
package com.VeltaRix.ForceRules;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class PlayerList {

	/**
	 * Shared by all callers; it stays null until a PlayerList is constructed.
	 */
	private static FileConfiguration playerData;

	public PlayerList() {
		playerData = YamlConfiguration.loadConfiguration(getPlayerFile(null));

		try {
			save();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Makes sure the "players" section exists, because containsPlayer reads it without a null
		// check.
		playerData.set("players.default", "default");
		
		try {
			save();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public static FileConfiguration getPlayerData() {
		return playerData;
	}

	@Deprecated
	private static File getPlayerFile(UUID unused) {
		return new File(FRPlugin.getInstance().getDataFolder(), "PlayerData.yml");
	}

	public static void save() throws IOException {

		getPlayerData().save(getPlayerFile(null));

	}
	
	
	public static boolean containsPlayer(UUID p) {
		
		// Compares the direct child keys of "players" with the UUID's string form.
		return getPlayerData().getConfigurationSection("players").getKeys(false).contains(p.toString());
		
	}
	
	
	/**
	 * Replaces the in-memory data with what is on disk, which drops any unsaved changes.
	 */
	public static void reload() {
		playerData = YamlConfiguration.loadConfiguration(getPlayerFile(null));
	}

}
