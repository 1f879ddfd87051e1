// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
