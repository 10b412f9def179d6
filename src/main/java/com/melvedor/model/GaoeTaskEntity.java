package com.melvedor.model;

import java.util.ArrayList;

public class GaoeTaskEntity {
    private int uid;
    private ArrayList<GaoETaskBean> list;

    public int getUid() {
        return uid;
    }

    public ArrayList<GaoETaskBean> getList() {
        return list;
    }
}
