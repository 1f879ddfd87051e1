// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.event.player;

import java.net.InetAddress;
import java.util.UUID;

import org.bukkit.event.Event;

public class AsyncPlayerPreLoginEvent extends Event {
    private final InetAddress address;
    private final UUID uniqueId;

    public AsyncPlayerPreLoginEvent(InetAddress address, UUID uniqueId) {
        this.address = address;
        this.uniqueId = uniqueId;
    }

    public InetAddress getAddress() {
        return address;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }
}
