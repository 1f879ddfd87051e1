// Stand-in for ProtocolLib, which only runs inside a Minecraft server: only what DakotaAC calls.
package com.comphenix.protocol.events;

import java.util.List;

import org.bukkit.plugin.Plugin;

import com.comphenix.protocol.PacketType;

public abstract class PacketAdapter {
    private final List<PacketType> receivingTypes;

    protected PacketAdapter(Plugin plugin, ListenerPriority listenerPriority, PacketType... types) {
        this.receivingTypes = List.of(types);
    }

    public List<PacketType> getReceivingTypes() {
        return receivingTypes;
    }

    public void onPacketReceiving(PacketEvent event) {
    }
}
