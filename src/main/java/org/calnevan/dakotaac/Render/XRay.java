/*
 * Flags ore mining that jumps between spots: breaking an ore of the same type more than 10 blocks
 * from an earlier break in the same world within 5 seconds. Each ore break is appended to the
 * player's list of recent breaks, an asynchronous task prunes entries older than 10 seconds, and
 * the list is then scanned against the new break. On a match the break is cancelled and Notify.log
 * records "XRay" with weight 50.0.
 */
package org.calnevan.dakotaac.Render;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;
import org.calnevan.dakotaac.Configuration.Notify;

public class XRay implements Listener {

    private final JavaPlugin plugin;
    /**
     * Lists are synchronized because the main thread appends while asynchronous prune tasks remove
     * from the same list.
     */
    private final Map<UUID, List<MiningActivity>> miningRecords = new ConcurrentHashMap<>();

    public XRay(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();

        // Blocks that are not in the ore list are never recorded.
        if (isOre(block.getType())) {
            if (recordMiningActivity(player, block)) {
                event.setCancelled(true); // Cancel the block break
                Notify.log(player, "XRay", 50.0);
            }
        }
    }

    private boolean recordMiningActivity(Player player, Block block) {
        UUID playerId = player.getUniqueId();
        MiningActivity activity = new MiningActivity(block.getType(), block.getLocation(), System.currentTimeMillis());

        // putIfAbsent keeps an existing list, so one list per player is reused across breaks.
        miningRecords.putIfAbsent(playerId, Collections.synchronizedList(new ArrayList<>()));
        List<MiningActivity> activities = miningRecords.get(playerId);
        activities.add(activity);

        // Pruning drops entries over 10000 ms old while the check only looks back 5000 ms, so
        // whether it runs before or after the scan does not change the result.
        new BukkitRunnable() {
            @Override
            public void run() {
                activities.removeIf(a -> System.currentTimeMillis() - a.time > 10000);
            }
        }.runTaskAsynchronously(plugin);

        // The list already holds the new break; the scan skips it by identity.
        return checkForXRay(player, activity);
    }

    /**
     * Example: diamond ore broken at (0,12,0) at t=0 and again at (15,12,0) at t=3000 gives
     * distance 15 > 10 and gap 3000 <= 5000, so true; a second break at (5,12,0) gives distance 5
     * and is not flagged.
     */
    private boolean checkForXRay(Player player, MiningActivity recentActivity) {
        List<MiningActivity> activities = miningRecords.get(player.getUniqueId());
        // Held while iterating, so the asynchronous prune cannot change the list underneath.
        synchronized (activities) {
            for (MiningActivity activity : activities) {
                // Breaks in another world have no distance to this one.
                if (activity != recentActivity && activity.material == recentActivity.material &&
                        activity.location.getWorld() == recentActivity.location.getWorld() &&
                        activity.location.distance(recentActivity.location) > 10 &&
                        recentActivity.time - activity.time <= 5000) {
                    // The first matching earlier break ends the scan.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Covers overworld, deepslate and nether ore types plus ancient debris; enum equality decides
     * membership.
     */
    private boolean isOre(Material material) {
        return Arrays.asList(
                Material.COAL_ORE, Material.IRON_ORE, Material.GOLD_ORE,
                Material.DIAMOND_ORE, Material.LAPIS_ORE, Material.REDSTONE_ORE,
                Material.EMERALD_ORE, Material.NETHER_QUARTZ_ORE, Material.NETHER_GOLD_ORE,
                Material.DEEPSLATE_COAL_ORE, Material.DEEPSLATE_IRON_ORE, Material.DEEPSLATE_GOLD_ORE,
                Material.DEEPSLATE_DIAMOND_ORE, Material.DEEPSLATE_LAPIS_ORE,
                Material.DEEPSLATE_REDSTONE_ORE, Material.DEEPSLATE_EMERALD_ORE, Material.ANCIENT_DEBRIS
        ).contains(material);
    }

    /**
     * One ore break: its type, the block's location, and the time in epoch milliseconds.
     */
    private static class MiningActivity {
        private final Material material;
        private final Location location;
        private final long time;

        MiningActivity(Material material, Location location, long time) {
            this.material = material;
            this.location = location;
            this.time = time;
        }
    }
}
