// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus (not the real class): listeners by event type, called in the order they were added.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    /** Posts to every listener whose type the event is; true when the event ends cancelled. */
    boolean post(Event event);

    /** Adds each static @SubscribeEvent method of the class. */
    default void register(Class<?> subscriber) {
        for (Method method : subscriber.getDeclaredMethods()) {
            if (!method.isAnnotationPresent(SubscribeEvent.class) || !Modifier.isStatic(method.getModifiers())) continue;
            method.setAccessible(true);
            @SuppressWarnings("unchecked") Class<Event> type = (Class<Event>) method.getParameterTypes()[0];
            addListener(type, event -> {
                try { method.invoke(null, event); }
                catch (ReflectiveOperationException e) { throw new IllegalStateException(method.toString(), e.getCause() != null ? e.getCause() : e); }
            });
        }
    }

    static IEventBus create() {
        record Listener(Class<? extends Event> type, Consumer<Event> call) {}
        List<Listener> listeners = new ArrayList<>();
        return new IEventBus() {
            @SuppressWarnings("unchecked")
            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) { listeners.add(new Listener(type, (Consumer<Event>) listener)); }
            public boolean post(Event event) {
                for (Listener l : List.copyOf(listeners)) if (l.type().isInstance(event)) l.call().accept(event);
                return event.isCanceled();
            }
        };
    }
}
