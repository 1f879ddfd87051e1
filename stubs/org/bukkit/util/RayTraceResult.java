// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.util;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;

public class RayTraceResult {
    private final Vector hitPosition;
    private final Block hitBlock;
    private final Entity hitEntity;

    public RayTraceResult(Vector hitPosition, Block hitBlock, Entity hitEntity) {
        this.hitPosition = hitPosition;
        this.hitBlock = hitBlock;
        this.hitEntity = hitEntity;
    }

    public Vector getHitPosition() {
        return hitPosition;
    }

    public Block getHitBlock() {
        return hitBlock;
    }

    public Entity getHitEntity() {
        return hitEntity;
    }
}
