/*
 * Blocks chat for players not in PlayerList, using two config flags that both default to true.
 * When Speak is false, such players' own messages are cancelled unless they hold
 * forcerules.bypass. When Show-Chat is false, they are removed as recipients unless the sender
 * holds that permission.
 */
package com.VeltaRix.ForceRules.listeners;

import com.VeltaRix.ForceRules.FRPlugin;
import com.VeltaRix.ForceRules.PlayerList;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;

public class AntiChatListener implements Listener {
    @EventHandler
    public void asyncplayerChat(AsyncPlayerChatEvent e) {
        if (!PlayerList.containsPlayer(e.getPlayer().getUniqueId())
                && !e.getPlayer().hasPermission("forcerules.bypass")
                && !FRPlugin.getInstance().getConfig().getBoolean("Speak", true)) {

            e.setCancelled(true);
            e.getPlayer().sendMessage(ChatColor.RED + "You need to accept the rules before you can talk! Do '/rules' to view");
        }
    }

    @EventHandler
    public void playerChat(PlayerChatEvent e) {
        if (!FRPlugin.getInstance().getConfig().getBoolean("Show-Chat", true)) {
            // The recipient array is rebuilt on each pass, and i only advances when a recipient is
            // kept, so after a removal the same index is read again against the smaller set.
            for (int i = 0; i < e.getRecipients().size(); ) {
                Player p = (Player) e.getRecipients().toArray()[i];
                if (!PlayerList.containsPlayer(p.getUniqueId())
                        && !e.getPlayer().hasPermission("forcerules.bypass")) {
                    e.getRecipients().remove(p);
                } else {
                    i++;
                }
            }

        }
    }
}
