package com.melvedor.task;

/**
 * Told when a task's app finishes its run (OnFinish) or the task fails (onFail).
 */
public interface TaskCallback {
    void OnFinish(String tag);

    void onFail(String message);
}
