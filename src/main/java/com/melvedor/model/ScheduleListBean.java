package com.melvedor.model;

import java.util.List;

public class ScheduleListBean {
    private List<ScheduleBean> list;

    public List<ScheduleBean> getList() {
        return list;
    }
}
