// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.potion;

public class PotionEffect {
    private final PotionEffectType type;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
    }

    public PotionEffectType getType() {
        return type;
    }
}
