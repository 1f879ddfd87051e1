/*
 * Declares an empty Bukkit listener with no event handlers.
 */
package org.calnevan.dakotaac.Player;

import org.bukkit.event.Listener;

public class AntiVoid implements Listener {
}
