// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * The server in one folder: one flat world, its online players and operators, its commands. What a
 * player or the console sees is printed on one stream.
 */
public class Server {
    public static final int PROTOCOL_VERSION = 767;
    private final PrintStream out;
    private final Thread mainThread = Thread.currentThread();
    private final World world = new World();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<UUID> operators = new HashSet<>();
    private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            print(ChatColor.stripColor(message));
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    public Server(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public String getVersion() {
        // A fixed string here, unlike a real server, which reports its own build.
        return "stand-in (MC: 1.21.1)";
    }

    /** The server's main thread is the one that booted it: the console's. */
    public boolean isPrimaryThread() {
        return Thread.currentThread() == mainThread;
    }

    public List<World> getWorlds() {
        // Always the one flat world, unlike Bukkit, which lists every loaded world.
        return List.of(world);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public synchronized void print(String line) {
        out.println(line);
    }

    public Collection<? extends Player> getOnlinePlayers() {
        // A fresh copy here, unlike Bukkit, whose collection is a reused view; a list taken from
        // this stub does not change when players later join or quit.
        return new ArrayList<>(players.values());
    }

    public Player getPlayerExact(String name) {
        return players.get(name.toLowerCase());
    }

    public boolean isOperator(UUID uniqueId) {
        return operators.contains(uniqueId);
    }

    public void addOperator(UUID uniqueId) {
        operators.add(uniqueId);
    }

    public void addPlayer(Player player) {
        players.put(player.getName().toLowerCase(), player);
        player.setOnline(true);
        print(player.getName() + " joined the game");
        pluginManager.callEvent(new PlayerJoinEvent(player));
    }

    public void removePlayer(Player player) {
        if (players.remove(player.getName().toLowerCase(), player)) {
            player.setOnline(false);
            pluginManager.callEvent(new PlayerQuitEvent(player));
            print(player.getName() + " left the game");
        }
    }

    public void registerCommand(PluginCommand command) {
        commands.put(command.getName(), command);
    }

    public PluginCommand getPluginCommand(String name) {
        return commands.get(name.toLowerCase());
    }

    /** The line without its slash; an executor that returns false makes the usage show. */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
            return false;
        }
        String[] args = words.length == 1 || words[1].isEmpty() && words.length == 2 ? new String[0]
                : Arrays.copyOfRange(words, 1, words.length);
        return command.execute(sender, words[0], args);
    }
}
