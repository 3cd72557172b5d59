// Bukkit API stand-in: only what this plug-in calls.
package org.bukkit.event;

public interface Listener {
}
