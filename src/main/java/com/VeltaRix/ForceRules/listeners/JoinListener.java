/*
 * Shows the configured rules to players not in PlayerList shortly after they log in. printRules
 * also serves any command sender. timestampPlayer writes the current date and time under a
 * per-player key in PlayerList's data and then saves it.
 */
package com.VeltaRix.ForceRules.listeners;

import com.VeltaRix.ForceRules.FRPlugin;
import com.VeltaRix.ForceRules.PlayerList;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

public class JoinListener implements Listener {

    @EventHandler
    public void playerJoin(PlayerLoginEvent e) {
        if (!PlayerList.containsPlayer(e.getPlayer().getUniqueId())) {
            // 80 ticks is about four seconds at the normal 20 ticks per second. printRules checks
            // membership again, so a player added in the meantime gets the already-accepted hint.
            Bukkit.getScheduler().runTaskLater(FRPlugin.getInstance(), () -> {
                printRules(e.getPlayer(), false);
            }, 80L);
        }

    }

    public static void printRules(CommandSender sender, boolean raw) {
        FRPlugin.toColor(FRPlugin.getInstance().getConfig().getStringList("Rules")).forEach(line -> sender.sendMessage(line));

        // With raw set, only the rule lines are sent. Otherwise players also get accept or deny
        // hints, and other senders such as the console get nothing more.
        if (raw) return;
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (!PlayerList.containsPlayer(p.getUniqueId())) {
                p.sendMessage(ChatColor.GREEN + "Type '/rules accept' to accept the rules");
                p.sendMessage(ChatColor.RED + "Or '/rules deny' to deny the rules");
            } else {
                p.sendMessage(ChatColor.GREEN + "You already accepted the rules!");
                p.sendMessage(ChatColor.RED + "You may deny them again if you wish with '/rules deny'");
            }
        }
    }

    public enum TimestampType {
        FIRST_LOGIN, ACCEPTANCE;
    }

    public static void timestampPlayer(UUID id, TimestampType ts) {
        // The lowercased constant becomes a key segment, e.g. ACCEPTANCE gives
        // players.<uuid>.acceptance.date.
        String type = ts.toString().toLowerCase();
        PlayerList.getPlayerData().set("players." + id.toString() + "." + type + ".date",
                new SimpleDateFormat("dd/MM/yy").format(Calendar.getInstance().getTime()));
        PlayerList.getPlayerData().set("players." + id.toString() + "." + type + ".time",
                new SimpleDateFormat("HH:mm:ss").format(Calendar.getInstance().getTime()));
        // A failed save is printed and not rethrown.
        try {
            PlayerList.save();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
