/*
 * Handles the admin command that edits the "Rules" list in the plugin config with the subcommands
 * reload, add and remove (also del or delete). Add and remove fall through to a shared step that
 * saves the player data and the config, then echoes the colored rule list. Reload, usage errors
 * and unknown subcommands return early and save nothing.
 */
package com.VeltaRix.ForceRules.commands;

import com.VeltaRix.ForceRules.FRPlugin;
import com.VeltaRix.ForceRules.PlayerList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public class Command_Forcerule implements TabExecutor {

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "You need to give a sub command!");
			return true;
		}

		FileConfiguration f = FRPlugin.getInstance().getConfig();

		switch (args[0]) {
		
		case "reload":
			
			// Recreating a deleted config before reloading makes sure reloadConfig reads the
			// bundled defaults instead of an empty file.
			FRPlugin.getInstance().saveDefaultConfig();
			FRPlugin.getInstance().reloadConfig();
			PlayerList.reload();
			sender.sendMessage(ChatColor.GREEN + "Config Reloaded!");
			return true;

		case "add":
			if (args.length == 1) {
				sender.sendMessage(ChatColor.RED + "You need to give a line to add!");
				return true;
			}

			// Joins the words with a trailing space after each one, so "/fr add &aNo spam" stores
			// "&aNo spam ".
			String rule = "";

			for (String s : Arrays.copyOfRange(args, 1, args.length))
				rule += s + " ";

			// The list is edited and then set back, because the change reaches the config only
			// through f.set.
			List<String> rules = f.getStringList("Rules");
			rules.add(rule);
			f.set("Rules", rules);
			sender.sendMessage("Rule Added!");

			break;

		case "remove":
		case "del":
		case "delete":

			if (args.length == 1) {
				sender.sendMessage(ChatColor.RED + "You need to give a line to remove!");
				return true;
			}
			String drule = "";

			for (String s : Arrays.copyOfRange(args, 1, args.length))
				drule += s + " ";

			List<String> list = f.getStringList("Rules");
			boolean found = false;
			for (int i = 0; i < list.size(); i++) {
				// Color codes are translated and then stripped, so the admin can type plain text;
				// the stored rule "&cNo griefing " with "griefing" as input matches.
				String stripped = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', list.get(i)));
				System.out.println(stripped);

				if (stripped.contains(drule.trim())) {

					// The break right after removal keeps the shifted indices from mattering, and
					// only the first match is deleted.
					list.remove(i);
					found = true;

					break;
				}
			}

			// With no match the method returns before the save step, so the config is left
			// untouched.
			if (!found) {
				sender.sendMessage(ChatColor.RED + "No occurance of '" + drule + "' was found!");
				return true;
			}
			f.set("Rules", list);
			sender.sendMessage(ChatColor.RED + "First Occurance found was deleted!");
			
			break;

		default:
			sender.sendMessage(ChatColor.RED + "Unknown sub command!");
			return true;
		}

		// Reached only by add and remove; the config is saved to disk after the player data.
		try {
			
			PlayerList.save();
			FRPlugin.getInstance().saveConfig();
		} catch (IOException e) {
			e.printStackTrace();
			sender.sendMessage(ChatColor.RED + "Could not save the rules!");
			return true;
		}

		sender.sendMessage(ChatColor.GREEN + "Rules have been changed! Rules list:  ");

		// Reads the list back from the config, so the echo shows what was stored.
		List<String> coloredout = FRPlugin.toColor(FRPlugin.getInstance().getConfig().getStringList("Rules"));

		coloredout.forEach(ln -> sender.sendMessage(ln));

		return true;
	}

	@Override
	public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
		// Only the first argument is completed; returning null lets the server fall back to its
		// default suggestions.
		if (args.length > 1)
			return null;

		final List<String> ret = new ArrayList<String>();
		// Only these three names are suggested; the del and delete aliases are not.
		String[] opt = { "add", "remove", "reload" };

		for (String s : opt)
			if (s.startsWith(args[0]))
				ret.add(s);

		return ret;
	}

}
