// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.event;

/** Handlers run in this order, NORMAL first and MONITOR last. */
public enum EventPriority {
    NORMAL, HIGHEST, MONITOR
}
