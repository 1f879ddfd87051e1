// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit;

public interface Tag<T> {
    Tag<Material> CARPETS = material -> material.name().endsWith("_CARPET");

    boolean isTagged(T item);
}
