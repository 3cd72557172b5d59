// Bukkit API stand-in: only what this plug-in calls.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Map;
import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	protected FileConfiguration(Map<String, Object> map) { super(map); }

	/** Writes the configuration, creating the file's folder. */
	public abstract void save(File file) throws IOException;
}
