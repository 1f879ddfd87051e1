// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.Bukkit;

/** The server's one list of registered handlers, for all event classes. */
public class HandlerList {
    private record Handler(Listener listener, Method method, EventHandler annotation) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    /** Finds each @EventHandler method; registering a listener twice makes it run twice. */
    public void register(Listener listener) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            if (annotation != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, annotation));
            }
        }
    }

    public void unregister(Listener listener) {
        handlers.removeIf(handler -> handler.listener == listener);
    }

    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().getHandlerList().unregister(listener);
    }

    /** Runs the handlers of the event's exact class in priority order, LOWEST to MONITOR. */
    public void call(Event event) {
        List<Handler> matching = new ArrayList<>();
        for (Handler handler : handlers) {
            if (handler.method.getParameterTypes()[0] == event.getClass()) {
                matching.add(handler);
            }
        }
        matching.sort(Comparator.comparing(handler -> handler.annotation.priority()));
        for (Handler handler : matching) {
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled()) {
                continue;
            }
            try {
                handler.method.invoke(handler.listener, event);
            } catch (InvocationTargetException | IllegalAccessException e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                Bukkit.getServer().print("Could not pass " + event.getEventName() + " to "
                        + handler.listener.getClass().getSimpleName() + ": " + cause);
            }
        }
    }
}
