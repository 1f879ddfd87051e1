// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class PluginCommand extends Command {
    private final String usage;
    private final String permission;
    private CommandExecutor executor;
    private TabCompleter completer;

    public PluginCommand(String name, String usage, String permission) {
        super(name);
        this.usage = usage;
        this.permission = permission;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public void setTabCompleter(TabCompleter completer) {
        this.completer = completer;
    }

    /**
     * A declared permission is granted to operators only, as plugin.yml's "default: op" does; an
     * executor that returns false makes the server send the usage.
     */
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        if (permission != null && !sender.isOp()) {
            sender.sendMessage("I'm sorry, but you do not have permission to perform this command.");
            return true;
        }
        boolean success = executor != null && executor.onCommand(sender, this, commandLabel, args);
        if (!success && usage != null) {
            sender.sendMessage(usage.replace("<command>", commandLabel));
        }
        return success;
    }

    /**
     * Nothing for a sender without the command's permission; without a completer, or when it returns
     * null, online player names are offered.
     */
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        if (permission != null && !sender.isOp()) {
            return List.of();
        }
        List<String> completions = completer == null ? null : completer.onTabComplete(sender, this, alias, args);
        if (completions == null) {
            completions = new ArrayList<>();
            for (Player player : Bukkit.getOnlinePlayers()) {
                if (player.getName().toLowerCase().startsWith(args[args.length - 1].toLowerCase())) {
                    completions.add(player.getName());
                }
            }
        }
        return completions;
    }
}
