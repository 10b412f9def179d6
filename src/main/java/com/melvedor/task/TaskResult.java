package com.melvedor.task;

import com.melvedor.model.TaskBean;

import java.util.List;

/**
 * Tasks parsed from a partner SDK's task list (see AppUtils.parse*).
 */
public class TaskResult {
    private final List<TaskBean> tasks;

    public TaskResult(List<TaskBean> tasks) {
        this.tasks = tasks;
    }

    public List<TaskBean> getTasks() {
        return tasks;
    }

    public List<TaskBean> getList() {
        return tasks;
    }
}
