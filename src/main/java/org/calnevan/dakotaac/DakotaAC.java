/*
 * Starts the plugin: it writes the default config, loads Notify and Punishment settings, starts
 * the TPS monitor, builds one listener per check keyed by name and registers those whose entry
 * under "Checks" in config.yml is enabled. The /dakotaac command shows version details or reloads,
 * and a reload rereads the config, unregisters every listener, discards the map and builds fresh
 * instances before registering again. isRegistered lets a check's own repeating task notice that
 * it was dropped and cancel itself.
 */
package org.calnevan.dakotaac;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.permissions.ServerOperator;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.calnevan.dakotaac.Combat.AimBot;
import org.calnevan.dakotaac.Combat.AutoClicker;
import org.calnevan.dakotaac.Combat.Critical;
import org.calnevan.dakotaac.Combat.HitBox;
import org.calnevan.dakotaac.Combat.KillAura;
import org.calnevan.dakotaac.Combat.Reach;
import org.calnevan.dakotaac.Command.Report;
import org.calnevan.dakotaac.Configuration.Message;
import org.calnevan.dakotaac.Configuration.Notify;
import org.calnevan.dakotaac.Configuration.Punishment;
import org.calnevan.dakotaac.Exploit.Chat;
import org.calnevan.dakotaac.Exploit.GhostHand;
import org.calnevan.dakotaac.Exploit.PingSpoof;
import org.calnevan.dakotaac.Exploit.ServerCrasher;
import org.calnevan.dakotaac.Misc.Version;
import org.calnevan.dakotaac.Movement.Fly;
import org.calnevan.dakotaac.Movement.HighJump;
import org.calnevan.dakotaac.Movement.Jesus;
import org.calnevan.dakotaac.Movement.NoFall;
import org.calnevan.dakotaac.Movement.NoSlowDown;
import org.calnevan.dakotaac.Movement.Speed;
import org.calnevan.dakotaac.Movement.Sprint;
import org.calnevan.dakotaac.Movement.Step;
import org.calnevan.dakotaac.Player.Blink;
import org.calnevan.dakotaac.Player.ChestStealer;
import org.calnevan.dakotaac.Player.FastUse;
import org.calnevan.dakotaac.Player.InventoryMove;
import org.calnevan.dakotaac.Player.Phase;
import org.calnevan.dakotaac.Player.Velocity;
import org.calnevan.dakotaac.Render.ESP;
import org.calnevan.dakotaac.Render.XRay;
import org.calnevan.dakotaac.World.BedBreaker;
import org.calnevan.dakotaac.World.Scaffold;

public final class DakotaAC extends JavaPlugin implements TabCompleter {

    /**
     * Keys must match the names under "Checks" in config.yml exactly, since the lookup is a plain
     * case-sensitive map get; an unknown name only logs a warning.
     */
    private final Map<String, Listener> listeners = new HashMap<>();
    /**
     * Shared with the map: the "ServerCrasher" entry is this same object, so the monitor started
     * here is the one that gets registered.
     */
    private ServerCrasher tpsMonitor;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when no file exists yet, leaving an edited one alone.
        saveDefaultConfig();
        Notify.loadConfig(getConfig());
        Punishment.loadConfig(getConfig());
        // Must run before initializeListeners, or the "ServerCrasher" entry would hold null and be
        // reported as having no listener.
        tpsMonitor = new ServerCrasher(this);
        tpsMonitor.startMonitoringTPS();

        initializeListeners();
        registerEnabledListeners();

        // getCommand gives null when the command is not declared in plugin.yml, so each setup is
        // guarded.
        if (getCommand("dakotaac") != null) {
            getCommand("dakotaac").setExecutor(this);
            getCommand("dakotaac").setTabCompleter(this);
        }
        if (getCommand("report") != null) {
            getCommand("report").setExecutor(new Report());
        }

        notifyOps(ChatColor.DARK_GRAY + "" + ChatColor.BOLD + "DAC " +
                ChatColor.GREEN + "This plugin has been enabled successfully!");
    }

    private void initializeListeners() {
        // Every entry is built fresh on each call, so constructors such as AutoClicker's start
        // their timers here even for checks that stay unregistered; those timers cancel on their
        // first run through isRegistered.
        listeners.put("AimBot", new AimBot(this));
        listeners.put("AutoClicker", new AutoClicker(this));
        listeners.put("Critical", new Critical(this));
        listeners.put("HitBox", new HitBox());
        listeners.put("KillAura", new KillAura(this));
        listeners.put("Reach", new Reach());
        listeners.put("Message", new Message());
        listeners.put("PingSpoof", new PingSpoof(this));
        listeners.put("Chat", new Chat());
        listeners.put("GhostHand", new GhostHand());
        // Unlike the other entries, a reload puts the same monitor instance back instead of a new
        // one.
        listeners.put("ServerCrasher", tpsMonitor);
        listeners.put("Version", new Version(this));
        listeners.put("Fly", new Fly());
        listeners.put("HighJump", new HighJump(this));
        listeners.put("Jesus", new Jesus());
        listeners.put("NoFall", new NoFall());
        listeners.put("NoSlowDown", new NoSlowDown());
        listeners.put("Speed", new Speed(this));
        listeners.put("Sprint", new Sprint(this));
        listeners.put("Step", new Step());
        listeners.put("Blink", new Blink(this));
        listeners.put("FastUse", new FastUse(this));
        listeners.put("InventoryMove", new InventoryMove(this));
        listeners.put("Velocity", new Velocity(this));
        listeners.put("Phase", new Phase());
        listeners.put("ChestStealer", new ChestStealer());
        listeners.put("ESP", new ESP(this));
        listeners.put("XRay", new XRay(this));
        listeners.put("BedBreaker", new BedBreaker(this));
        listeners.put("Scaffold", new Scaffold());
    }

    private void registerEnabledListeners() {
        PluginManager pluginManager = Bukkit.getPluginManager();
        
        // Get the Checks section from config
        ConfigurationSection checksSection = getConfig().getConfigurationSection("Checks");
        if (checksSection != null) {
            // Iterate through each check in the config
            for (String checkName : checksSection.getKeys(false)) {
                ConfigurationSection checkConfig = checksSection.getConfigurationSection(checkName);
                // A check without an "enabled" key counts as enabled; a plain value such as
                // "AimBot: false" is read as that key.
                boolean isEnabled = checkConfig != null ? checkConfig.getBoolean("enabled", true)
                        : checksSection.getBoolean(checkName, true);
                
                if (isEnabled) {
                    Listener listener = listeners.get(checkName);
                    if (listener != null) {
                        // Registering with this plugin is what makes isRegistered report true for
                        // this instance.
                        pluginManager.registerEvents(listener, this);
                        getLogger().info("Registered check: " + checkName);
                    } else {
                        getLogger().warning("No listener found for check: " + checkName);
                    }
                } else {
                    getLogger().info("Check '" + checkName + "' is disabled in config.yml");
                }
            }
        } else {
            getLogger().warning("No 'Checks' section found in config.yml!");
        }
    }

    /**
     * Static so other classes can broadcast; each online operator gets the message, and nobody
     * else does.
     */
    public static void notifyOps(String message) {
        Bukkit.getOnlinePlayers().stream()
                .filter(ServerOperator::isOp)
                .forEach(op -> op.sendMessage(message));
    }

   
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "Please provide a valid subcommand (version/reload).");
            // Returning false makes Bukkit show the usage text from plugin.yml as well.
            return false;
        }

        // Lowercased so "Reload" or "VERSION" match the cases below.
        String subcommand = args[0].toLowerCase();

        switch (subcommand) {
            case "version" -> {
                sender.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "DakotaAC " + ChatColor.GRAY + "Logic Intelligence");
                sender.sendMessage(ChatColor.RED + "Version: " + ChatColor.GRAY + getDescription().getVersion());
                sender.sendMessage(ChatColor.RED + "Server Version: " + ChatColor.GRAY + getServer().getVersion());
                sender.sendMessage(ChatColor.RED + "Creator: " + ChatColor.GRAY + "ExampleDev (Aka SampleMaker)");
                sender.sendMessage(ChatColor.WHITE + " ");
                sender.sendMessage(ChatColor.GREEN + "Thank you for using DakotaAC as your anticheat!");
            }
            case "reload" -> {
                // Rereads config.yml from disk, after which Notify and Punishment reload their
                // settings from it.
                reloadConfig();

                Notify.loadConfig(getConfig());
                Punishment.loadConfig(getConfig());


                // Has to come before clearing the map, because the map holds the only references
                // to the old instances; clearing first would leave them registered and firing next
                // to the new ones.
                unregisterAllListeners();

         
                // Dropping the old instances means their timers find them unregistered and cancel
                // on their next run.
                listeners.clear();

                initializeListeners();
                registerEnabledListeners();

                sender.sendMessage(ChatColor.GREEN + "DakotaAC configuration reloaded.");
            }
            default -> {
                sender.sendMessage(ChatColor.RED + "Unknown subcommand. Use /dakotaac version or reload.");
                return false;
            }
        }
        return true;
    }

    /**
     * Whether the check is registered now. A check's own timer asks, so that a check disabled in
     * config.yml, or one that a reload replaced, stops it for good.
     */
    public static boolean isRegistered(Listener listener) {
        // Compares by identity, so a new instance of the same class created by a reload does not
        // keep an old instance counted as registered.
        return HandlerList.getRegisteredListeners(getPlugin(DakotaAC.class)).stream().anyMatch(r -> r.getListener() == listener);
    }

    private void unregisterAllListeners() {
        for (Listener listener : listeners.values()) {
            // Removes this listener from every handler list it is registered on, whatever the
            // plugin.
            HandlerList.unregisterAll(listener);
        }
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        // Only the first argument is completed; returning null for later ones lets Bukkit fall
        // back to its default completion of player names.
        if (args.length == 1) {
            return Arrays.asList("version", "reload");
        }
        return null;
    }
}
