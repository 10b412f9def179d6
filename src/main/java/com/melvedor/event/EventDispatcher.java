package com.melvedor.event;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Keeps the screens that are registered for app events while they are shown. */
public class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final Set<Object> subscribers = new CopyOnWriteArraySet<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        subscribers.add(subscriber);
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }
}
