/*
 * Wraps one list of GaoETaskBean entries; the list stays null until setList is called.
 */
package com.melvedor.model;

import java.util.List;

public class GaoEListBean {
    private List<GaoETaskBean> list;

    public List<GaoETaskBean> getList() {
        return list;
    }

    public void setList(List<GaoETaskBean> list) {
        this.list = list;
    }
}
