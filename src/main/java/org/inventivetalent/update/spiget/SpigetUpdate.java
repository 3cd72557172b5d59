/*
 * Asks the Spiget web API about one resource and can fetch its newest file. checkForUpdate merges
 * two GET replies into one ResourceInfo, then lets the VersionComparator choose between the
 * callback's updateAvailable and upToDate. downloadUpdate streams the download endpoint into the
 * server's update folder under the running jar's name. Every request goes through open and runs
 * synchronously on the caller's thread.
 */
package com.VeltaRix.ForceRules.util.SpigetUpdater.Bukkit.src.main.java.org.inventivetalent.update.spiget;

import com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget.*;
import com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget.comparator.VersionComparator;
import com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget.download.DownloadCallback;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.plugin.Plugin;

/**
 * Checks the Spiget API for a newer version and downloads it. The system property spiget.api sets the API address.
 */
public class SpigetUpdate {

	/**
	 * Read once per instance, so the property must be set before construction; the base must end
	 * in a slash, since paths are appended to it directly.
	 */
	private final String api = System.getProperty("spiget.api", "https://api.spiget.org/v2/");

	private final Plugin plugin;

	private final int resourceId;

	private VersionComparator versionComparator = VersionComparator.SEM_VER;

	public SpigetUpdate(Plugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	public void setVersionComparator(VersionComparator versionComparator) {
		this.versionComparator = versionComparator;
	}

	/** A request that fails is logged and reports neither updateAvailable nor upToDate. */
	public void checkForUpdate(UpdateCallback callback) {
		ResourceInfo info;
		try {
			Gson gson = new Gson();
			// Two requests: first the resource, then its latest version, which is stored on info
			// so the comparison below reads one object.
			info = gson.fromJson(read("resources/" + resourceId), ResourceInfo.class);
			info.latestVersion = gson.fromJson(read("resources/" + resourceId + "/versions/latest"), ResourceVersion.class);
		} catch (IOException e) {
			plugin.getLogger().warning("Could not check for updates: " + e);
			return;
		}
		// Example: plugin version 1.0.0 with latest 1.10.0 gives updateAvailable and the URL
		// ending resources/ID/download; equal versions give upToDate.
		if (versionComparator.isNewer(plugin.getDescription().getVersion(), info.latestVersion.name))
			callback.updateAvailable(info.latestVersion.name, api + "resources/" + resourceId + "/download", !info.external);
		else
			callback.upToDate();
	}

	/** Downloads the latest version into the update folder under the plug-in's jar name. */
	public boolean downloadUpdate() {
		// A one-element array, because the anonymous callback cannot assign a local; it stays
		// false when error runs instead of finished.
		boolean[] finished = { false };
		download(new DownloadCallback() {
			@Override
			public void finished() {
				finished[0] = true;
			}

			@Override
			public void error(Exception e) {
				plugin.getLogger().warning("Could not download the update: " + e);
			}
		});
		return finished[0];
	}

	private void download(DownloadCallback callback) {
		try (InputStream in = open("resources/" + resourceId + "/download")) {
			// The jar that the plugin's class was loaded from; only its file name is used.
			File jar = new File(plugin.getClass().getProtectionDomain().getCodeSource().getLocation().toURI());
			File folder = plugin.getServer().getUpdateFolderFile();
			folder.mkdirs();
			Files.copy(in, new File(folder, jar.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
			callback.finished();
		} catch (IOException | URISyntaxException e) {
			callback.error(e);
		}
	}

	private String read(String path) throws IOException {
		try (InputStream in = open(path)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	private InputStream open(String path) throws IOException {
		URLConnection connection = new URL(api + path).openConnection();
		// 3000 ms limits; a timeout is an IOException, so callers log it or pass it to error.
		connection.setConnectTimeout(3000);
		connection.setReadTimeout(3000);
		return connection.getInputStream();
	}

}
