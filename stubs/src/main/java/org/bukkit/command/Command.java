// Bukkit API stand-in: only what this plug-in calls.
package org.bukkit.command;

public abstract class Command {
}
