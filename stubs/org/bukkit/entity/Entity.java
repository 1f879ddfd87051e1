// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.util.Vector;

public class Entity {
    private final UUID uniqueId;
    private Location location;
    private Location lastMoveEvent;
    private Vector velocity = new Vector();
    private int teleports;
    protected boolean onGround = true;
    protected float fallDistance;

    public Entity(UUID uniqueId, Location location) {
        this.uniqueId = uniqueId;
        this.location = location;
        this.lastMoveEvent = location.clone();
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    /** A copy, as on the server: changing it does not move the entity. */
    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Vector getVelocity() {
        return velocity.clone();
    }

    public boolean isOnGround() {
        return onGround;
    }

    public float getFallDistance() {
        return fallDistance;
    }

    /** Every entity here is a player. */
    public double getWidth() {
        return 0.6;
    }

    public double getHeight() {
        return 1.8;
    }

    public boolean isInsideVehicle() {
        return false;
    }

    /** Fires PlayerTeleportEvent for players, and moves unless it was cancelled. */
    public boolean teleport(Location destination) {
        if (this instanceof Player player) {
            PlayerTeleportEvent event = new PlayerTeleportEvent(player, getLocation(), destination.clone());
            Bukkit.getPluginManager().callEvent(event);
            if (event.isCancelled()) {
                return false;
            }
            Bukkit.getServer().print(player.getName() + " teleported to " + destination);
        }
        placeAt(destination);
        teleports++;
        return true;
    }

    /** Puts the entity there as a teleport or respawn does: no fall distance, no velocity. */
    public void placeAt(Location destination) {
        location = destination.clone();
        lastMoveEvent = destination.clone();
        fallDistance = 0;
        velocity = new Vector();
    }

    /** Where the last move event fired or a teleport put the entity: the next move event's from. */
    public Location getLastMoveEvent() {
        return lastMoveEvent.clone();
    }

    /** Counts teleports, so the server can drop a move that a teleport replaced during its event. */
    public int getTeleportCount() {
        return teleports;
    }

    /**
     * Applies a move the server accepted, with or without a move event: fall distance grows while
     * moving down off ground and is 0 on ground, and the velocity is the last move's change.
     */
    public void moveTo(Location destination, boolean eventFired) {
        double dropped = location.getY() - destination.getY();
        fallDistance = onGround ? 0 : fallDistance + (float) Math.max(0, dropped);
        velocity = destination.toVector().subtract(location.toVector());
        location = destination.clone();
        if (eventFired) {
            lastMoveEvent = destination.clone();
        }
    }
}
