package com.melvedor.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * One step of a multi-step task, read from an entry of TaskBean's "tasks" array. Serializable
 * because TaskBean is. An entry without "desc" throws JSONException and is skipped by TaskBean.
 */
public class Task implements Serializable {
    private String desc;
    private double point;
    private String executable_date;
    private boolean is_done;

    public Task(JSONObject obj) throws JSONException {
        desc = obj.getString("desc");
        point = obj.optDouble("point", 0);
        executable_date = obj.optString("executable_date", null);
        is_done = obj.optBoolean("is_done", false);
    }

    public String getDesc() {
        return desc;
    }

    public double getPoint() {
        return point;
    }

    public String getExecutable_date() {
        return executable_date;
    }

    public boolean is_done() {
        return is_done;
    }
}
