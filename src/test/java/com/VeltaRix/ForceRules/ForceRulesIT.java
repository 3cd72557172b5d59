/*
 * Runs the built target/ForceRules.jar inside StandInServer in a temporary folder and checks what
 * it prints and saves to PlayerData.yml. start points spiget.api at an address, copies the jar and
 * boots a new server, returning the startup output. run feeds typed lines, advances the scheduler
 * by a given number of ticks and returns only what that step printed. Update checks use
 * SpigetStandIn to serve a chosen version and jar.
 */
package com.VeltaRix.ForceRules;

import static org.junit.jupiter.api.Assertions.*;

import com.VeltaRix.ForceRules.util.SpigetUpdater.Core.src.main.java.org.inventivetalent.update.spiget.comparator.VersionComparator;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.UUID;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.*;

class ForceRulesIT {
	static final String NO_API = "http://localhost:9/";
	@TempDir
	Path folder;
	ByteArrayOutputStream output = new ByteArrayOutputStream();
	StandInServer server;

	String start(String api) throws Exception {
		// Set before the server starts, since SpigetUpdate reads it when constructed.
		System.setProperty("spiget.api", api);
		Files.createDirectories(folder.resolve("plugins"));
		// REPLACE_EXISTING lets update() start several servers in one folder; the jar must already
		// be built.
		Files.copy(Paths.get("target/ForceRules.jar"), folder.resolve("plugins/ForceRules.jar"), StandardCopyOption.REPLACE_EXISTING);
		output.reset();
		server = new StandInServer(folder.toFile(), new PrintStream(output, true, "UTF-8"));
		server.start();
		return output.toString(StandardCharsets.UTF_8);
	}

	String run(int ticks, String... lines) {
		output.reset();
		for (String line : lines)
			server.handle(line);
		for (int i = 0; i < ticks; i++)
			server.getScheduler().tick();
		return output.toString(StandardCharsets.UTF_8);
	}

	YamlConfiguration playerData() { return YamlConfiguration.loadConfiguration(folder.resolve("plugins/ForceRules/PlayerData.yml").toFile()); }

	@Test
	void startRulesAndTab() throws Exception {
		assertTrue(start(NO_API).contains("\u00A76\u00A7lServer Rules"));
		assertTrue(playerData().getKeys(false).contains("players"));
		assertFalse(run(0, "rules").contains("accept"));
		assertTrue(run(0, "join Steve", "Steve> /rules").contains("Type '/rules accept'"));
		assertTrue(run(0, "Steve> /rules foo").contains("That isn't a valid option"));
		assertTrue(run(0, "rules accept").contains("You need to be a player!"));
		// Each tab line passes the words after the command as arguments, so '/rules a' completes
		// from ['a'].
		assertEquals("[Steve] tab: [accept]\n[Steve] tab: [remove, reload]\n", run(0, "tab Steve /rules a", "tab Steve /fr r"));
	}

	@Test
	void acceptAndDeny() throws Exception {
		start(NO_API);
		// Same name-based UUID as OnlinePlayer; PlayerData.yml keys this player under it.
		String steve = UUID.nameUUIDFromBytes("OfflinePlayer:Steve".getBytes()).toString();
		String out = run(1, "join Steve", "Steve> /rules accept");
		assertTrue(out.contains("[Steve] \u00A7aThank you") && out.contains("/say Steve accepted") && !out.contains("/give"));
		// The give command is absent after the first tick but printed within the next four, so it
		// runs later than the thank-you.
		assertTrue(run(4).contains("CONSOLE issued server command: /give Steve bread 5"));
		assertNotNull(playerData().getConfigurationSection("players." + steve + ".acceptance"));
		assertTrue(run(0, "Steve> /rules accept").contains("already accepted"));
		assertTrue(run(1, "Steve> /rules deny").contains("/kick Steve"));
		assertFalse(playerData().getConfigurationSection("players").getKeys(false).contains(steve));
	}

	@Test
	void forcerules() throws Exception {
		start(NO_API);
		assertTrue(run(0, "forcerules add &cNo spam").contains("\u00A7cNo spam"));
		assertTrue(run(0, "fr remove griefing").contains("deleted"));
		assertTrue(run(0, "fr remove griefing").contains("No occurance"));
		assertTrue(run(0, "forcerules").contains("You need to give a sub command!"));
		Path config = folder.resolve("plugins/ForceRules/config.yml");
		Files.writeString(config, Files.readString(config).replace("No spam", "No ads"));
		assertTrue(run(0, "fr reload", "rules").contains("No ads"));
	}

	@Test
	void loginChatAndMove() throws Exception {
		start(NO_API);
		run(80, "join Alex", "Alex> /rules accept");
		// Joining Alex again replaces his entry with the same UUID; after 79 ticks Steve's gold
		// message is not yet sent.
		assertFalse(run(79, "join Steve", "join Alex").contains("[Steve] \u00A76"));
		// One more tick, 80 in all, sends it, and Alex, who accepted, gets none.
		assertTrue(run(1).contains("[Steve] \u00A76") && !output.toString().contains("[Alex]"));
		assertTrue(run(0, "Steve> hi").contains("You need to accept the rules before you can talk"));
		assertEquals("[Alex] <Alex> hello\n", run(0, "Alex> hello"));
		assertTrue(run(0, "move Steve").contains("Steve is at 0.0") && run(0, "move Alex").contains("Alex is at 1.0"));
		// op makes every permission check pass, and Steve's chat then reaches Alex without
		// accepting.
		assertTrue(run(0, "op Steve", "Steve> hi").contains("[Alex] <Steve> hi"));
	}

	@Test
	void update() throws Exception {
		assertTrue(VersionComparator.SEM_VER.isNewer("1.9.2", "1.10.0") && !VersionComparator.SEM_VER.isNewer("1.0.0", "1.0.0"));
		File jar = folder.resolve("new.jar").toFile();
		Files.writeString(jar.toPath(), "new");
		// Port 0 picks a free port; the resource id must match the plug-in's.
		String api = "http://localhost:" + SpigetStandIn.start(0, 36038, "1.10.0", jar).getAddress().getPort() + "/";
		assertTrue(start(api).contains("Updated from 1.0.0 to 1.10.0!"));
		assertEquals("new", Files.readString(folder.resolve("plugins/update/ForceRules.jar")));
		// Without the jar the download path answers 404, so the update fails.
		jar.delete();
		assertTrue(start(api).contains("Update failed! Manually download here: " + api));
		assertTrue(start("http://localhost:" + SpigetStandIn.start(0, 36038, "1.0.0", jar).getAddress().getPort() + "/").contains("upto date"));
	}
}
