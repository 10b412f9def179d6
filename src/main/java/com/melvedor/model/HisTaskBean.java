package com.melvedor.model;

import java.util.List;

public class HisTaskBean {
    private String hist_id;
    private String task_id;
    private String type;
    private String product_name;
    private String logo;
    private List<String> tags;
    // CPA rows carry a string status; the others an int state, 0 while running and 1 once done.
    private String status;
    private int state;
    private boolean running;
    // Not sent by the server: set on rows that came from the cpa_task list.
    private boolean cpa;

    public String getHist_id() {
        return hist_id;
    }

    public String getTask_id() {
        return task_id;
    }

    public String getType() {
        return type;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getLogo() {
        return logo;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getStatus() {
        return status;
    }

    public int getState() {
        return state;
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isCpa() {
        return cpa;
    }

    public void setCpa(boolean cpa) {
        this.cpa = cpa;
    }
}
