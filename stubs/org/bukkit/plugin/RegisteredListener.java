// Stand-in for the Bukkit API (the Minecraft server is not to be had here): only what DakotaAC calls.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

/** One @EventHandler method of a registered listener. */
public class RegisteredListener {
    private final Listener listener;
    private final Plugin plugin;
    private final Method method;
    private final EventHandler annotation;

    public RegisteredListener(Listener listener, Plugin plugin, Method method) {
        this.listener = listener;
        this.plugin = plugin;
        this.method = method;
        this.annotation = method.getAnnotation(EventHandler.class);
    }

    public Listener getListener() {
        return listener;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public EventPriority getPriority() {
        return annotation.priority();
    }

    public boolean isIgnoringCancelled() {
        return annotation.ignoreCancelled();
    }

    /**
     * This matches only an event of exactly the parameter's class, unlike Bukkit, where a handler
     * for EntityDamageEvent also gets EntityDamageByEntityEvent, which shares its handler list.
     */
    public boolean handles(Event event) {
        return method.getParameterTypes()[0] == event.getClass();
    }

    public void callEvent(Event event) throws InvocationTargetException, IllegalAccessException {
        method.invoke(listener, event);
    }
}
