// Stand-in for ProtocolLib, which only runs inside a Minecraft server: only what DakotaAC calls.
package com.comphenix.protocol.events;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.reflect.StructureModifier;

public class PacketContainer {
    private final PacketType type;
    private final StructureModifier<Integer> integers = new StructureModifier<>();

    public PacketContainer(PacketType type) {
        this.type = type;
    }

    public PacketType getType() {
        return type;
    }

    public StructureModifier<Integer> getIntegers() {
        return integers;
    }
}
