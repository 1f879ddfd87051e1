// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.enchantments;

public final class Enchantment {
    public static final Enchantment DEPTH_STRIDER = new Enchantment();
}
