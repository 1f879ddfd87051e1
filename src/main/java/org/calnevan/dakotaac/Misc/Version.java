/*
 * Learns each connecting client's protocol number and reports a player who joins without one. A
 * ProtocolLib listener reads the number from the handshake packet and stores it in
 * tempProtocolMap, keyed by the client's IP address. The pre-login handler moves it into
 * playerProtocolMap under the player's UUID, and the join handler takes it out again. The steps
 * must run in that order (handshake, pre-login, join), because each one looks up what the previous
 * one stored. Both maps are concurrent because pre-login runs asynchronously, off the main server
 * thread.
 */
package org.calnevan.dakotaac.Misc;

import com.comphenix.protocol.PacketType;
import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.ProtocolManager;
import com.comphenix.protocol.events.ListenerPriority;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerPreLoginEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.calnevan.dakotaac.Configuration.Notify;

public class Version implements Listener {
    private final ProtocolManager protocolManager;
    /**
     * Keyed by the address as text, so two clients handshaking from one address overwrite each
     * other's entry.
     */
    private final Map<String, Integer> tempProtocolMap = new ConcurrentHashMap<>();
    private final Map<UUID, Integer> playerProtocolMap = new ConcurrentHashMap<>();

    public Version(Plugin plugin) {
        this.protocolManager = ProtocolLibrary.getProtocolManager();

        protocolManager.addPacketListener(new PacketAdapter(plugin, ListenerPriority.NORMAL, PacketType.Handshake.Client.SET_PROTOCOL) {
            @Override
            public void onPacketReceiving(PacketEvent event) {
                if (event.getPacketType() == PacketType.Handshake.Client.SET_PROTOCOL) {
                    // Reads the first integer field of the handshake packet as the client's
                    // protocol number.
                    int protocolVersion = event.getPacket().getIntegers().read(0);
                    String address = event.getPlayer().getAddress() != null ? event.getPlayer().getAddress().getAddress().getHostAddress() : "unknown";

                    // A connection without a resolvable address is not stored, since every such
                    // connection would share the key "unknown".
                    if (!address.equals("unknown")) {
                        tempProtocolMap.put(address, protocolVersion);
                    }
                }
            }
        });
    }

    @EventHandler
    public void onAsyncPlayerPreLogin(AsyncPlayerPreLoginEvent event) {
        String address = event.getAddress().getHostAddress();
        Integer protocolVersion = tempProtocolMap.get(address);

        if (protocolVersion != null) {
            playerProtocolMap.put(event.getUniqueId(), protocolVersion);
            // Removed once copied, so the address entry does not outlive this login.
            tempProtocolMap.remove(address);
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Taken out, as nothing reads it after the join and the next login records its own.
        Integer protocolVersion = playerProtocolMap.remove(player.getUniqueId());

        // No entry means no handshake from this login's address was recorded, so the player is
        // passed to Notify.log under "Version" with 100.0.
        if (protocolVersion == null) { Notify.log(player, "Version", 100.0); }
    }
}
