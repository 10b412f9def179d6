/*
 * Exposes six public mutable String fields with no accessors or logic; each is null until
 * assigned.
 */
package com.melvedor.model;

/**
 * @Description: 数盟上报数据
 */
public class ShuMengEntity {

    public String IMEI;
    public String device_type;
    public String duplicate_times;
    public String normal_times;
    public String recall_times;
    public String update_times;
}
