package com.melvedor.model;

public class SliptClickWeafareBean {
    private String memo;

    public String getMemo() {
        return memo;
    }
}
