// Stand-in for ProtocolLib, which only runs inside a Minecraft server: only what DakotaAC calls.
package com.comphenix.protocol;

public final class ProtocolLibrary {
    private static final ProtocolManager PROTOCOL_MANAGER = new ProtocolManager();

    private ProtocolLibrary() {
    }

    public static ProtocolManager getProtocolManager() {
        return PROTOCOL_MANAGER;
    }
}
