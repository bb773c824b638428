// Stand-in for Forge (not the real loader): the older API's event bus. register(handler) subscribes
// the handler's public @SubscribeEvent methods; post(event) calls, in registration order, each such
// method whose single parameter type accepts the event.
package net.minecraftforge.common;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class MinecraftForge {

    public static final EventBus EVENT_BUS = new EventBus();

    private MinecraftForge() {
    }

    public static final class EventBus {

        private record Listener(Object handler, Method method) {
        }

        private final List<Listener> listeners = new ArrayList<>();

        /** Subscribes every public @SubscribeEvent method of the handler that takes one parameter. */
        public void register(Object handler) {
            for (Method m : handler.getClass().getMethods()) {
                if (!m.isAnnotationPresent(SubscribeEvent.class) || m.getParameterCount() != 1) continue;
                try {
                    m.setAccessible(true); // the handler's class itself may be non-public
                } catch (RuntimeException ignored) {
                }
                listeners.add(new Listener(handler, m));
            }
        }

        /** Delivers the event to every subscribed method that takes its type; a handler's failure propagates. */
        public void post(Object event) {
            for (Listener l : new ArrayList<>(listeners)) {
                if (!l.method.getParameterTypes()[0].isInstance(event)) continue;
                try {
                    l.method.invoke(l.handler, event);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (cause instanceof RuntimeException re) throw re;
                    if (cause instanceof Error err) throw err;
                    throw new RuntimeException(cause);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException("Cannot call " + l.method, e);
                }
            }
        }
    }
}
