/*
 * On each move outside spectator mode, tests the destination's block and the block above it and,
 * if either is solid, logs a Phase violation and hands the event to SetBack.
 */
package org.calnevan.dakotaac.Player;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.Configuration.SetBack;

/**
 * Cancels moves that would put the player's feet or head inside a solid block.
 */
public class Phase implements Listener {

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        final Player player = event.getPlayer();
        // Spectators pass through blocks legitimately.
        if (player.getGameMode() == GameMode.SPECTATOR) return;

        final Location to = event.getTo();
        // Only the block containing the destination point counts, not the 0.6-wide footprint, so
        // standing beside a wall passes.
        final boolean feetInBlock = to.getBlock().getType().isSolid();
        final boolean headInBlock = to.clone().add(0, 1, 0).getBlock().getType().isSolid();

        if (feetInBlock || headInBlock) {
            Notify.log(player, "Phase", 25.0);
            SetBack.cancelEvent(event);
        }
    }
}
