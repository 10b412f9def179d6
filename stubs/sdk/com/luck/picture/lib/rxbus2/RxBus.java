// Stand-in for PictureSelector 2.x (not served by any registry): an event bus on an RxJava subject.
package com.luck.picture.lib.rxbus2;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Object, Disposable> subscriptions = new HashMap<>();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    /** Hands the event to the current subscribers; with none it is dropped. */
    public void post(Object event) {
        bus.onNext(event);
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return subscriptions.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        Disposable d = subscriptions.remove(subscriber);
        if (d != null) d.dispose();
    }
}
