package com.melvedor.model;

import java.util.List;

public class OfficeTaskDetailBean {
    private int id;
    private int type; // read through getTaskType
    private String product;
    private String logo;
    private String package_name;
    private double act_price;
    private double flw_price;
    private String pic1;
    private String pic2;
    private String pic3;
    private String pic4;
    private String pic5;
    private List<String> tags;
    private String require;
    private State state;
    private List<FlwTask> flw_task;

    public int getId() {
        return id;
    }

    public int getTaskType() {
        return type;
    }

    public String getProduct() {
        return product;
    }

    public String getLogo() {
        return logo;
    }

    public String getPackage_name() {
        return package_name;
    }

    public double getAct_price() {
        return act_price;
    }

    public double getFlw_price() {
        return flw_price;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getPic3() {
        return pic3;
    }

    public String getPic4() {
        return pic4;
    }

    public String getPic5() {
        return pic5;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getRequire() {
        return require;
    }

    public State getState() {
        return state;
    }

    public List<FlwTask> getFlw_task() {
        return flw_task;
    }

    public static class State {
        private long less_sec;

        public long getLess_sec() {
            return less_sec;
        }
    }

    public static class FlwTask {
        private String desc;
        private List<String> desc_app;
        private List<Double> price_app;

        public String getDesc() {
            return desc;
        }

        public List<String> getDesc_app() {
            return desc_app;
        }

        public List<Double> getPrice_app() {
            return price_app;
        }
    }
}
