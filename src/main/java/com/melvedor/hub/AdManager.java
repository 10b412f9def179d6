package com.melvedor.hub;

import com.melvedor.task.TaskCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Keeps the task screens that wait for a task's result while they are open. */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final List<TaskCallback> callbacks = new CopyOnWriteArrayList<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(TaskCallback callback) {
        callbacks.add(callback);
    }

    public void removeCallback(TaskCallback callback) {
        callbacks.remove(callback);
    }
}
