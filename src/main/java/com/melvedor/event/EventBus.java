package com.melvedor.event;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The app's own event bus: post hands each event to every registered listener. */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public interface Listener {
        void onEvent(BusEvent event);
    }

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void post(BusEvent event) {
        for (Listener l : listeners) l.onEvent(event);
    }
}
