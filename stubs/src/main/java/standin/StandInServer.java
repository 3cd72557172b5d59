// Stand-in for a Bukkit server host, not a Minecraft server: it loads each jar in ./plugins, ticks the
// scheduler 20 times a second and does the typed lines that README lists, printing what each sender receives.
package standin;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
import java.util.jar.JarFile;
import java.util.logging.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StandInServer implements Server {
	private final File pluginsFolder;
	private final PrintStream out;
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, OnlinePlayer> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final ConsoleCommandSender console = new ConsoleCommandSender() {
		public void sendMessage(String message) { out.println(message); }
		public String getName() { return "CONSOLE"; }
		public boolean isOp() { return true; }
		public boolean hasPermission(String name) { return true; }
	};

	public StandInServer(File folder, PrintStream out) {
		this.pluginsFolder = new File(folder, "plugins");
		this.out = out;
		Bukkit.setServer(this);
	}

	/** Loads each jar in plugins/, registers its commands and enables it. */
	public void start() throws Exception {
		File[] jars = pluginsFolder.listFiles((folder, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			PluginDescriptionFile description;
			try (JarFile file = new JarFile(jar)) {
				description = new PluginDescriptionFile(file.getInputStream(file.getEntry("plugin.yml")));
			}
			ClassLoader loader = new URLClassLoader(new URL[] { jar.toURI().toURL() }, getClass().getClassLoader());
			JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
			plugin.init(this, description, new File(pluginsFolder, description.getName()), logger(description.getName()));
			description.getCommands().forEach((name, options) -> {
				PluginCommand command = new PluginCommand();
				commands.put(name, command);
				if (options != null && options.get("aliases") instanceof List)
					((List<?>) options.get("aliases")).forEach(alias -> commands.put(alias.toString(), command));
			});
			plugins.add(plugin);
		}
		plugins.forEach(JavaPlugin::onEnable);
	}

	private Logger logger(String name) {
		return new Logger(name, null) {
			public void log(LogRecord record) { out.println("[" + record.getLevel() + "] [" + name + "] " + record.getMessage()); }
		};
	}

	/** Does what one typed line says. */
	public void handle(String line) {
		String[] words = line.split(" ", 3);
		if (line.matches("\\w+> .*")) {
			OnlinePlayer player = player(words[0].substring(0, words[0].length() - 1));
			String text = line.substring(words[0].length() + 1);
			if (text.startsWith("/"))
				dispatchCommand(player, text.substring(1));
			else
				chat(player, text);
		} else if (words[0].equals("join")) {
			OnlinePlayer player = new OnlinePlayer(words[1]);
			pluginManager.callEvent(new PlayerLoginEvent(player));
			// A second join with the same name quietly replaces the entry; Bukkit would disconnect
			// the earlier session.
			players.put(player.name, player);
			out.println(player.name + " joined the game");
		} else if (words[0].equals("op")) {
			player(words[1]).op = true;
		} else if (words[0].equals("move")) {
			OnlinePlayer player = player(words[1]);
			Location from = player.location;
			PlayerMoveEvent move = new PlayerMoveEvent(player, from, new Location(from.x + 1, from.y, from.z));
			pluginManager.callEvent(move);
			if (!move.isCancelled())
				player.location = move.getTo();
			out.println(player.name + " is at " + player.location);
		} else if (words[0].equals("tab")) {
			String[] typed = words[2].substring(1).split(" ", -1);
			out.println("[" + words[1] + "] tab: " + commands.get(typed[0]).tabComplete(player(words[1]), typed[0],
					Arrays.copyOfRange(typed, 1, typed.length)));
		} else if (words[0].equals("stop")) {
			plugins.forEach(JavaPlugin::onDisable);
		} else {
			dispatchCommand(console, line.replaceFirst("^/", ""));
		}
	}

	private OnlinePlayer player(String name) { return Objects.requireNonNull(players.get(name), name + " is not online"); }

	/** AsyncPlayerChatEvent, then PlayerChatEvent with the same recipients, who get the message unless cancelled. */
	private void chat(OnlinePlayer player, String message) {
		Set<Player> recipients = new LinkedHashSet<>(players.values());
		AsyncPlayerChatEvent async = new AsyncPlayerChatEvent(player, recipients);
		pluginManager.callEvent(async);
		PlayerChatEvent chat = new PlayerChatEvent(player, recipients);
		if (!async.isCancelled())
			pluginManager.callEvent(chat);
		// The console gets no copy of the chat line, as it does on a Bukkit server.
		if (!async.isCancelled() && !chat.isCancelled())
			recipients.forEach(recipient -> recipient.sendMessage("<" + player.name + "> " + message));
	}

	/** A command that no plug-in registered is printed as issued. */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		// Unknown commands only print this line and return false; a Bukkit server sends the sender
		// an unknown-command message instead.
		if (command == null)
			out.println(sender.getName() + " issued server command: /" + commandLine);
		return command != null && command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public PluginCommand getPluginCommand(String name) { return commands.get(name); }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return scheduler; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	public File getUpdateFolderFile() { return new File(pluginsFolder, "update"); }

	/** A player as an offline-mode server makes one: the UUID comes from the name. */
	private class OnlinePlayer implements Player {
		private final String name;
		private boolean op;
		private Location location = new Location(0, 64, 0);

		OnlinePlayer(String name) { this.name = name; }

		public void sendMessage(String message) { out.println("[" + name + "] " + message); }
		public String getName() { return name; }
		public boolean isOp() { return op; }
		/**
		 * Every permission follows op status here; Bukkit also applies each permission's declared
		 * default, such as true for all players.
		 */
		public boolean hasPermission(String permission) { return op; }
		public UUID getUniqueId() { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)); }
		public void sendTitle(String title, String subtitle) { out.println("[" + name + "] title: " + title + " / " + subtitle); }

		/**
		 * Empty here; in Bukkit it clears the title shown on the client.
		 */
		public void resetTitle() {
		}
	}

	public static void main(String[] args) throws Exception {
		StandInServer server = new StandInServer(new File("."), new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		server.start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			new BufferedReader(new InputStreamReader(System.in)).lines().forEach(lines::add);
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		server.out.println("Done! Type a line, or stop");
		for (String line = null; !"stop".equals(line); server.scheduler.tick()) {
			line = lines.poll(50, TimeUnit.MILLISECONDS);
			try {
				if (line != null)
					server.handle(line);
			} catch (RuntimeException e) {
				e.printStackTrace(server.out);
			}
		}
	}
}
