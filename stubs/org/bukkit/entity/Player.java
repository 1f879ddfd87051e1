// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.entity;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.Plugin;

/** Its client-side state is set by the console's `set` line, field by field. */
public class Player extends HumanEntity implements CommandSender {
    private final InetSocketAddress address;
    private boolean online;
    private boolean sprinting;
    private boolean sneaking;
    private boolean flying;
    private boolean allowFlight;
    private int ping;
    private final Map<String, MetadataValue> metadata = new HashMap<>();
    private final Set<UUID> hiddenEntities = new HashSet<>();

    /** Offline-mode UUIDs are made from the name, so a player who joins again keeps theirs. */
    public Player(String name, InetSocketAddress address, Location location) {
        super(name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
        this.address = address;
    }

    public InetSocketAddress getAddress() {
        return address;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @Override
    public boolean isOp() {
        return Bukkit.getServer().isOperator(getUniqueId());
    }

    @Override
    public void sendMessage(String message) {
        Bukkit.getServer().print("[" + getName() + "] " + ChatColor.stripColor(message));
    }

    /** Prints the kick, then the player leaves as on a quit; as on the server, only from the main thread. */
    public void kickPlayer(String message) {
        if (!Bukkit.isPrimaryThread()) {
            throw new IllegalStateException("Asynchronous player kick!");
        }
        Bukkit.getServer().print(getName() + " was kicked: " + ChatColor.stripColor(message));
        Bukkit.getServer().removePlayer(this);
    }

    public boolean isSprinting() {
        return sprinting;
    }

    public boolean isSneaking() {
        return sneaking;
    }

    public boolean isFlying() {
        return flying;
    }

    public boolean getAllowFlight() {
        return allowFlight;
    }

    public int getPing() {
        return ping;
    }

    public void showEntity(Plugin plugin, Entity entity) {
        if (hiddenEntities.remove(entity.getUniqueId())) {
            Bukkit.getServer().print(getName() + " can see " + nameOf(entity) + " again");
        }
    }

    public void hideEntity(Plugin plugin, Entity entity) {
        if (hiddenEntities.add(entity.getUniqueId())) {
            Bukkit.getServer().print(getName() + " can no longer see " + nameOf(entity));
        }
    }

    private static String nameOf(Entity entity) {
        return entity instanceof HumanEntity human ? human.getName() : entity.getUniqueId().toString();
    }

    public void setMetadata(String key, MetadataValue value) {
        metadata.put(key, value);
    }

    public boolean hasMetadata(String key) {
        return metadata.containsKey(key);
    }

    public void removeMetadata(String key, Plugin owningPlugin) {
        metadata.computeIfPresent(key, (k, value) -> value.getOwningPlugin() == owningPlugin ? null : value);
    }
}
