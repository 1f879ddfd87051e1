// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Runs tasks on the console's thread as ticks pass (mainThreadHeartbeat); asynchronous tasks run on a
 * thread of their own at once.
 */
public class BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    private final class Task implements BukkitTask {
        private final int id = nextId++;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        private Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.nextRun = currentTick + Math.max(delay, 0);
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }

    /** Runs on the next tick. */
    public synchronized BukkitTask runTask(Plugin plugin, Runnable task) {
        return runTaskLater(plugin, task, 0);
    }

    public synchronized BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    public synchronized BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task scheduled = new Task(task, delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public synchronized BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) {
        Task scheduled = new Task(task, 0, -1);
        Thread thread = new Thread(task, "Async task " + scheduled.id);
        thread.setDaemon(true);
        thread.start();
        return scheduled;
    }

    /** One server tick: runs every task that is due, in the order they were scheduled. */
    public void mainThreadHeartbeat() {
        List<Task> due = new ArrayList<>();
        synchronized (this) {
            currentTick++;
            tasks.removeIf(task -> task.cancelled);
            for (Task task : tasks) {
                if (task.nextRun <= currentTick) {
                    due.add(task);
                }
            }
        }
        for (Task task : due) {
            if (task.cancelled) {
                continue;
            }
            try {
                task.runnable.run();
            } catch (RuntimeException e) {
                Bukkit.getServer().print("Task #" + task.id + " generated an exception: " + e);
            }
            if (task.period > 0) {
                task.nextRun = currentTick + task.period;
            } else {
                task.cancel();
            }
        }
    }
}
