// Stand-in for ProtocolLib, which only runs inside a Minecraft server: only what DakotaAC calls.
package com.comphenix.protocol;

public class PacketType {
    private PacketType() {
    }

    public static final class Handshake {
        public static final class Client {
            public static final PacketType SET_PROTOCOL = new PacketType();
        }
    }
}
