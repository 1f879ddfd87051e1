// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.plugin;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;

public class PluginManager {
    private final HandlerList handlers = new HandlerList();
    private final List<Plugin> plugins = new ArrayList<>();

    public HandlerList getHandlerList() {
        return handlers;
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        plugins.add(plugin);
        plugin.onEnable();
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        handlers.register(listener, plugin);
    }

    public void callEvent(Event event) {
        handlers.call(event);
    }
}
