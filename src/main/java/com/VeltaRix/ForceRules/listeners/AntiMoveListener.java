/*
 * Freezes players not in PlayerList who lack forcerules.bypass when Freeze is true, by cancelling
 * each move and resetting its destination to the origin.
 */
package com.VeltaRix.ForceRules.listeners;

import com.VeltaRix.ForceRules.FRPlugin;
import com.VeltaRix.ForceRules.PlayerList;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class AntiMoveListener implements Listener {
    @EventHandler
    public void playerMove(PlayerMoveEvent e) {
        if (!PlayerList.containsPlayer(e.getPlayer().getUniqueId())
                && FRPlugin.getInstance().getConfig().getBoolean("Freeze")
                && !e.getPlayer().hasPermission("forcerules.bypass")) {

            e.setCancelled(true);
            e.setTo(e.getFrom());
            // The title is reset and sent again on every blocked move, so it stays on screen while
            // the player tries to walk.
            e.getPlayer().resetTitle();
            e.getPlayer().sendTitle(ChatColor.RED + "Accept the rules first!", ChatColor.GREEN + "Do '/rules' to view");
        }
    }
}
