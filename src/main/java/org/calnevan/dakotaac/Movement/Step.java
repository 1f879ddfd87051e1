/*
 * Cancels grounded moves that rise more than half a block in one event, skips players who are
 * falling or airborne, and reports flagged moves through Notify.
 */
package org.calnevan.dakotaac.Movement;

import org.bukkit.Location;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.calnevan.dakotaac.Configuration.Notify;

public class Step implements  Listener
{
    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event)
    {
        Location from = event.getFrom(), to = event.getTo();

        if (event.getPlayer().getFallDistance() > 0)
        {
            return;
        }
        // Only grounded moves are checked, and a move that another check cancelled stays cancelled.
        if (!event.getPlayer().isOnGround() && from != to)
        {
            return;
        }
        if (event.getPlayer().isOnGround())
        {
            double yDifference = to.getY() - from.getY();
            // The test is strictly greater, so a rise of exactly 0.5 passes; a move from 64.0 to
            // 65.0 gives 1.0 and goes on to the next check.
            if (!(yDifference > 0.5))
            {
                return;
            }
            else
            {
                // The move is flagged only when the player's current Y differs from the
                // destination Y.
                if (event.getPlayer().getLocation().getY() != to.getY())
                {
                    Notify.log(event.getPlayer(),"Step",25.0);
                    event.setCancelled(true);
                }
            }
        }
    }

}
