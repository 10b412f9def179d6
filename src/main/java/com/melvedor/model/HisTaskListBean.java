/*
 * Groups HisTaskBean history entries into three lists: quick, cpa and news. All three share one
 * element type, and each list is stored by reference and stays null until its setter runs.
 */
package com.melvedor.model;

import java.util.List;

public class HisTaskListBean {
    private List<HisTaskBean> quick_task;
    private List<HisTaskBean> cpa_task;
    private List<HisTaskBean> news_task;

    public List<HisTaskBean> getQuick_task() {
        return quick_task;
    }

    public void setQuick_task(List<HisTaskBean> quick_task) {
        this.quick_task = quick_task;
    }

    public List<HisTaskBean> getCpa_task() {
        return cpa_task;
    }

    public void setCpa_task(List<HisTaskBean> cpa_task) {
        this.cpa_task = cpa_task;
    }

    public List<HisTaskBean> getNews_task() {
        return news_task;
    }

    public void setNews_task(List<HisTaskBean> news_task) {
        this.news_task = news_task;
    }
}
