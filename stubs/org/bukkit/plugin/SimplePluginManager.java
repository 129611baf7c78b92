// Stand-in of the Bukkit API (see README): only what MergedMob and the stand-in server call.
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

/** Runs each event's handlers by priority; a handler that throws is logged and the rest go on. */
public final class SimplePluginManager implements PluginManager {
    private final List<Handler> handlers = new ArrayList<Handler>();

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are scanned, so non-public handlers are skipped, unlike Bukkit,
        // which also registers the class's declared ones.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler annotation = method.getAnnotation(EventHandler.class);
            // A handler with a wrong signature is dropped silently here; Bukkit logs it.
            if (annotation != null && method.getParameterTypes().length == 1
                    && Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                handlers.add(new Handler(annotation, method, listener));
        }
        handlers.sort((a, b) -> a.annotation.priority().compareTo(b.annotation.priority()));
    }

    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<Handler>(handlers)) {
            Method method = handler.method;
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            if (handler.annotation.ignoreCancelled() && event instanceof Cancellable
                    && ((Cancellable) event).isCancelled()) continue;
            try {
                method.invoke(handler.listener, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                Logger.getLogger("Minecraft").log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName()
                        + " to " + method, e instanceof InvocationTargetException ? e.getCause() : e);
            }
        }
    }

    private static final class Handler {
        final EventHandler annotation;
        final Method method;
        final Listener listener;

        Handler(EventHandler annotation, Method method, Listener listener) {
            this.annotation = annotation;
            this.method = method;
            this.listener = listener;
        }
    }
}
