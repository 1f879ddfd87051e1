// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.event;

/**
 * Holds the cancelled flag for every event, so that each cancellable event only has to declare
 * Cancellable; events that are not Cancellable never expose it.
 */
public abstract class Event {
    private boolean cancelled;

    public String getEventName() {
        return getClass().getSimpleName();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
