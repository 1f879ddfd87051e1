// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.util.RayTraceResult;
import org.bukkit.util.Vector;

/** A flat world: stone below y 64 and air from y 64 up, unless a block was set. */
public class World {
    private static final double RAY_STEP = 0.01;
    private final Map<List<Integer>, Material> blocks = new ConcurrentHashMap<>();

    public int getMinHeight() {
        return -64;
    }

    public Block getBlockAt(int x, int y, int z) {
        return new Block(this, x, y, z);
    }

    public Material getType(int x, int y, int z) {
        return blocks.getOrDefault(List.of(x, y, z), y < 64 ? Material.STONE : Material.AIR);
    }

    public void setType(int x, int y, int z, Material type) {
        blocks.put(List.of(x, y, z), type);
    }

    /** Every entity here is an online player in this world. */
    public List<Entity> getEntities() {
        List<Entity> entities = new ArrayList<>();
        for (Entity player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                entities.add(player);
            }
        }
        return entities;
    }

    /** Steps along the ray and returns the first block that is neither air nor liquid. */
    public RayTraceResult rayTraceBlocks(Location start, Vector direction, double maxDistance) {
        return trace(start, direction, maxDistance, point -> {
            Block block = getBlockAt((int) Math.floor(point.getX()), (int) Math.floor(point.getY()), (int) Math.floor(point.getZ()));
            Material type = block.getType();
            return type != Material.AIR && type != Material.WATER && type != Material.LAVA ? new RayTraceResult(block, null) : null;
        });
    }

    /** Steps along the ray and returns the first entity, within its width and height, that passes the filter. */
    public RayTraceResult rayTraceEntities(Location start, Vector direction, double maxDistance, Predicate<? super Entity> filter) {
        List<Entity> candidates = getEntities();
        candidates.removeIf(filter.negate());
        return trace(start, direction, maxDistance, point -> {
            for (Entity entity : candidates) {
                Location feet = entity.getLocation();
                double halfWidth = entity.getWidth() / 2;
                if (Math.abs(point.getX() - feet.getX()) <= halfWidth && Math.abs(point.getZ() - feet.getZ()) <= halfWidth
                        && point.getY() >= feet.getY() && point.getY() <= feet.getY() + entity.getHeight()) {
                    return new RayTraceResult(null, entity);
                }
            }
            return null;
        });
    }

    /** Steps along the ray until hitAt finds something at a point, or maxDistance is passed. */
    private static RayTraceResult trace(Location start, Vector direction, double maxDistance, Function<Vector, RayTraceResult> hitAt) {
        Vector step = direction.clone().normalize().multiply(RAY_STEP);
        Vector point = start.toVector();
        for (double travelled = 0; travelled <= maxDistance; travelled += RAY_STEP, point.add(step)) {
            RayTraceResult hit = hitAt.apply(point);
            if (hit != null) {
                return hit;
            }
        }
        return null;
    }
}
