// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
    protected boolean jumping;
    protected boolean gliding;
    protected boolean swimming;
    protected boolean inWater;
    private final Map<PotionEffectType, PotionEffect> potionEffects = new HashMap<>();

    public LivingEntity(UUID uniqueId, Location location) {
        super(uniqueId, location);
    }

    public double getEyeHeight() {
        return 1.62;
    }

    public Location getEyeLocation() {
        return getLocation().add(0, getEyeHeight(), 0);
    }

    public boolean isJumping() {
        return jumping;
    }

    public boolean isGliding() {
        return gliding;
    }

    public boolean isSwimming() {
        return swimming;
    }

    public boolean isInWater() {
        return inWater;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    public boolean hasPotionEffect(PotionEffectType type) {
        return potionEffects.containsKey(type);
    }

    /** Only the walking speed attribute exists here: 0.1, and 30 % more while sprinting, as the server adds. */
    public AttributeInstance getAttribute(Attribute attribute) {
        return () -> this instanceof Player player && player.isSprinting() ? 0.13 : 0.1;
    }
}
