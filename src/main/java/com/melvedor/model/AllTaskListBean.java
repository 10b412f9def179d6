/*
 * Holds one user id plus five separate task lists, one for each task kind, each with its own
 * element type. The class only stores and returns the references it is given, so a list never set
 * reads as null.
 */
package com.melvedor.model;

import java.util.ArrayList;

public class AllTaskListBean {

    private int uid;
    /**
     * Declared as ArrayList rather than List, so the setters accept only ArrayList instances.
     */
    private ArrayList<QuickTaskEntity> quick_task;
    private ArrayList<NewCpaTaskBean> cpa_task;
    private ArrayList<GaoETaskBean> gaoe_list;
    /**
     * Read and written through getRemain_task and setRemain_task, not through accessors named
     * after the field.
     */
    private ArrayList<RemainTaskEntity> flw_task;
    private ArrayList<YugaoBean> pre_task;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public ArrayList<NewCpaTaskBean> getCpa_task() {
        return cpa_task;
    }

    public void setCpa_task(ArrayList<NewCpaTaskBean> cpa_task) {
        this.cpa_task = cpa_task;
    }

    public ArrayList<GaoETaskBean> getGaoe_list() {
        return gaoe_list;
    }

    public void setGaoe_list(ArrayList<GaoETaskBean> gaoe_list) {
        this.gaoe_list = gaoe_list;
    }

    public ArrayList<QuickTaskEntity> getQuick_task() {
        return quick_task;
    }

    public void setQuick_task(ArrayList<QuickTaskEntity> quick_task) {
        this.quick_task = quick_task;
    }

    public ArrayList<RemainTaskEntity> getRemain_task() {
        return flw_task;
    }

    public void setRemain_task(ArrayList<RemainTaskEntity> flw_task) {
        this.flw_task = flw_task;
    }

    public ArrayList<YugaoBean> getPre_task() {
        return pre_task;
    }

    public void setPre_task(ArrayList<YugaoBean> pre_task) {
        this.pre_task = pre_task;
    }
}
