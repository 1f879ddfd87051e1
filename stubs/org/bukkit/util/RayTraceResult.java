// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class RayTraceResult {
    private final Block hitBlock;
    private final Entity hitEntity;

    public RayTraceResult(Block hitBlock, Entity hitEntity) {
        this.hitBlock = hitBlock;
        this.hitEntity = hitEntity;
    }

    public Block getHitBlock() {
        return hitBlock;
    }

    public Entity getHitEntity() {
        return hitEntity;
    }
}
