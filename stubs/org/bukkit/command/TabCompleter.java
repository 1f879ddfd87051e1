// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.command;

import java.util.List;

public interface TabCompleter {
    List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args);
}
