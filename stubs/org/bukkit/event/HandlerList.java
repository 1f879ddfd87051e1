// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredListener;

/** The server's one list of registered handlers, for all event classes. */
public class HandlerList {
    private final List<RegisteredListener> handlers = new ArrayList<>();

    /** Finds each @EventHandler method; registering a listener twice makes it run twice. */
    public void register(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new RegisteredListener(listener, plugin, method));
            }
        }
    }

    public void unregister(Listener listener) {
        handlers.removeIf(handler -> handler.getListener() == listener);
    }

    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().getHandlerList().unregister(listener);
    }

    public static List<RegisteredListener> getRegisteredListeners(Plugin plugin) {
        List<RegisteredListener> registered = new ArrayList<>(Bukkit.getPluginManager().getHandlerList().handlers);
        registered.removeIf(handler -> handler.getPlugin() != plugin);
        return registered;
    }

    /** Runs the handlers of the event's exact class in priority order, LOWEST to MONITOR. */
    public void call(Event event) {
        List<RegisteredListener> matching = new ArrayList<>(handlers);
        matching.removeIf(handler -> !handler.handles(event));
        matching.sort(Comparator.comparing(RegisteredListener::getPriority));
        for (RegisteredListener handler : matching) {
            if (handler.isIgnoringCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
                continue;
            }
            try {
                handler.callEvent(event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                Bukkit.getServer().print("Could not pass " + event.getEventName() + " to "
                        + handler.getListener().getClass().getSimpleName() + ": " + cause);
            }
        }
    }
}
