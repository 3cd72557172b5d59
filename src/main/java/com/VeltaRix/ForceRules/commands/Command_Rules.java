/*
 * Handles /rules. With no arguments it prints the rules through JoinListener for any sender.
 * "accept" and "decline"/"deny" require a player: accept refuses a player already recorded, and
 * otherwise calls the listener's timestamp step and runs the "Accept-cmds" entries. Decline
 * deletes the player's record and runs the "Decline-cmds" entries. In both cases, entries tagged
 * %rawmsg% become chat lines for the player and the rest become console commands spread over later
 * ticks. Then the player data is saved and the chat lines are sent.
 */
package com.VeltaRix.ForceRules.commands;

import com.VeltaRix.ForceRules.FRPlugin;
import com.VeltaRix.ForceRules.PlayerList;
import com.VeltaRix.ForceRules.listeners.JoinListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.entity.Player;

public class Command_Rules implements TabExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (args.length == 0) {

			final List<String> def = new ArrayList<String>();

			if (!sender.isOp()) {

				def.add(ChatColor.RED
						+ "The admin of this server did not set up their rules correctly! Make sure to let them know!");

			} else {

				def.add("You did not set up the rules config correctly!");
				def.add("Make sure to open your plugin folder and either delete this plugin's config and restart the server or ");
				def.add("Fix up the 'Rules: ' section of the config");

			}

			// Works for console senders as well, because it returns before the Player check.
			JoinListener.printRules(sender, false);

			return true;
		}

		// The subcommands need a Player for the UUID and name they use.
		if (!(sender instanceof Player)) {
			sender.sendMessage("You need to be a player!");
			return true;
		}

		Player p = (Player) sender;

		List<String> rawmess = new ArrayList<String>();

		switch (args[0]) {
		case "accept":

			// Returns before any command is scheduled and before the save step.
			if (PlayerList.containsPlayer(p.getUniqueId())) {
				p.sendMessage(ChatColor.GREEN + "You already accepted these rules! Do /rules to view them again");
				return true;
			}

			List<String> cmds = new ArrayList<String>();

			JoinListener.timestampPlayer(p.getUniqueId(), JoinListener.TimestampType.ACCEPTANCE);

			// Entries tagged %rawmsg% are sent to the player; the rest run as console commands
			for (String s : FRPlugin.getInstance().getConfig().getStringList("Accept-cmds")) {

				// Removes the tag and then the first space, so "%rawmsg% &aWelcome!" becomes
				// "&aWelcome!" and is shown in green.
				if (s.contains("%rawmsg%"))
					rawmess.add(ChatColor.translateAlternateColorCodes('&',
							s.replaceFirst("%rawmsg%", "").replaceFirst(" ", "")));
				else
					cmds.add(s.replaceAll("%player%", p.getName()));

			}

			// Command i runs after i times "delay" ticks (default 5), so the first three run at
			// ticks 0, 5 and 10. The ii copy lets the lambda capture the index.
			for (int i = 0; i < cmds.size(); i++) {
				final int ii = i;
				Bukkit.getScheduler().runTaskLater(FRPlugin.getInstance(),
						() -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmds.get(ii)),
						i * FRPlugin.getInstance().getConfig().getInt("delay", 5));
			}
			break;

		case "decline":
		case "deny":

			// Setting the key to null removes the player's record, so a later accept goes through
			// again.
			PlayerList.getPlayerData().getConfigurationSection("players").set(p.getUniqueId().toString(), null);

			List<String> dcmds = new ArrayList<String>();
			rawmess = new ArrayList<String>();

			for (String s : FRPlugin.getInstance().getConfig().getStringList("Decline-cmds")) {

				if (s.contains("%rawmsg%"))
					rawmess.add(ChatColor.translateAlternateColorCodes('&',
							s.replaceFirst("%rawmsg%", "").replaceFirst(" ", "")));
				else
					dcmds.add(s.replaceAll("%player%", p.getName()));

			}

			for (int i = 0; i < dcmds.size(); i++) {
				final int ii = i;
				Bukkit.getScheduler().runTaskLater(FRPlugin.getInstance(),
						() -> Bukkit.dispatchCommand(Bukkit.getConsoleSender(), dcmds.get(ii)),
						i * FRPlugin.getInstance().getConfig().getInt("delay", 5));
			}

			break;
		// An unknown option still reaches the save step, and rawmess is empty here.
		default:

			sender.sendMessage(ChatColor.RED + "That isn't a valid option! Do '/rules' to view rules");
		}

		// Runs for every path that reaches the end, whether or not anything changed.
		try {
			PlayerList.save();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The chat lines are sent right away, while the scheduled commands run on later ticks.
		rawmess.forEach(line -> p.sendMessage(line));

		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {

		// Completes only the first argument, from accept and decline.
		if (args.length > 1)
			return null;

		List<String> ret = new ArrayList<String>();

		String[] opt = { "accept", "decline" };

		for (String s : opt)
			if (s.startsWith(args[0]))
				ret.add(s);

		return ret;
	}

}
