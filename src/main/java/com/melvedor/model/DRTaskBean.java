package com.melvedor.model;

import java.io.Serializable;
import java.util.List;

/**
 * The DianRu fields of a TaskBean, passed to DRDetailActivity as the Serializable "task" extra.
 * TaskBean keeps the adid as id and the process name as pack_name.
 */
public class DRTaskBean implements Serializable {
    private String title;
    private String logo;
    private double point;
    private List<String> thumbnail;
    private String task_necessary_condition_text;
    private String android_url;
    private int cid;
    private int adid;
    private String process_name;
    private String runtime;
    private String active_num;
    private String active_time;
    private String curr_note;
    private String url;

    public DRTaskBean(TaskBean task) {
        title = task.getName();
        logo = task.getLogo();
        point = task.getPoint();
        thumbnail = task.getThumbnail();
        task_necessary_condition_text = task.getTask_necessary_condition_text();
        android_url = task.getAndroid_url();
        cid = task.getCid();
        adid = task.getId();
        process_name = task.getPack_name();
        runtime = task.getRuntime();
        active_num = task.getActive_num();
        active_time = task.getActive_time();
        curr_note = task.getCurr_note();
        url = task.getUrl();
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public double getPoint() {
        return point;
    }

    public List<String> getThumbnail() {
        return thumbnail;
    }

    public String getTask_necessary_condition_text() {
        return task_necessary_condition_text;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public int getCid() {
        return cid;
    }

    public int getAdid() {
        return adid;
    }

    public String getProcess_name() {
        return process_name;
    }

    public String getRuntime() {
        return runtime;
    }

    public String getActive_num() {
        return active_num;
    }

    public String getActive_time() {
        return active_time;
    }

    public String getCurr_note() {
        return curr_note;
    }

    public String getUrl() {
        return url;
    }
}
