// Bukkit API stand-in: only what this plug-in calls. The host calls tick() 20 times a second.
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
	private long currentTick;

	/** Runs the task after delay ticks; a delay under 1 runs it at the next tick. */
	public void runTaskLater(Plugin plugin, Runnable task, long delay) { tasks.add(Map.entry(currentTick + Math.max(1, delay), task)); }

	public void tick() {
		currentTick++;
		for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks))
			if (task.getKey() <= currentTick && tasks.remove(task))
				task.getValue().run();
	}
}
