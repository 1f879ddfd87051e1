/*
 * Sends every joining player one chat line under the bold DAC prefix that the alerts also use.
 */
package org.calnevan.dakotaac.Configuration;

import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * Tells each joining player that the server runs DakotaAC.
 */
public class Message implements Listener {

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        // The empty string makes the first + a String concatenation rather than an addition of two
        // enum values.
        event.getPlayer().sendMessage(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "DAC " +
                ChatColor.GRAY + "This server is protected by DakotaAC.");
    }
}
