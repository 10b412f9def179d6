package com.melvedor.model;

import java.io.Serializable;

/**
 * Sent as the "notifBean" extra, hence Serializable.
 */
public class NotificationBean implements Serializable {
    private int id;
    private int taskType;

    public int getId() {
        return id;
    }

    public int getTaskType() {
        return taskType;
    }
}
