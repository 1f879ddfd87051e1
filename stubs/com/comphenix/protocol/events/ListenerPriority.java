// Stand-in for ProtocolLib, which only runs inside a Minecraft server: only what DakotaAC calls.
package com.comphenix.protocol.events;

public enum ListenerPriority {
    NORMAL
}
