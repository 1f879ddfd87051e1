package org.calnevan.dakotaac.Command;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.calnevan.dakotaac.DakotaAC;

/**
 * Handles /report: passes a player's report on another online player to operators and the logger.
 */
public class Report implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Returning false makes the server show the usage from plugin.yml.
        if (args.length < 2) {
            return false;
        }

        // Exact match, so a partial name cannot report the wrong player.
        final Player target = Bukkit.getPlayerExact(args[0]);
        if (target == null) {
            sender.sendMessage(ChatColor.RED + "Player not found: " + args[0]);
            return true;
        }

        final String reason = String.join(" ", Arrays.copyOfRange(args, 1, args.length));
        final String message = ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "DAC " +
                ChatColor.GRAY + sender.getName() + " reported " + ChatColor.RED + target.getName() +
                ChatColor.GRAY + ": " + reason;

        DakotaAC.notifyOps(message);
        DakotaAC.getPlugin(DakotaAC.class).getLogger().info(ChatColor.stripColor(message));

        sender.sendMessage(ChatColor.GREEN + "Your report on " + target.getName() + " has been sent.");
        return true;
    }
}
