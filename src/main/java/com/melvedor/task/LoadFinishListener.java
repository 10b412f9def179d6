package com.melvedor.task;

/**
 * A parent fragment told when a child task list has finished loading.
 */
public interface LoadFinishListener {
    void onLoadFinish();
}
