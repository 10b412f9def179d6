package com.selmedex.sdk.common.bean;

import java.util.List;

/**
 * Ad server reply: code 0 carries the ad list, anything else a message.
 */
public class AdSourceBean {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<AdSourceBeanItem> list;

        public List<AdSourceBeanItem> getList() {
            return list;
        }
    }

    /**
     * One ad: position type (posid), landing link (dstlink, or turl for the interactive formats),
     * material, and the impression (pg) and click (cg) report URLs.
     */
    public static class AdSourceBeanItem {
        private String adid;
        private String posid;
        private String turl;
        private String dstlink;
        private Mate mate;
        private List<String> pg;
        private List<String> cg;

        public String getAdid() {
            return adid;
        }

        public String getPosid() {
            return posid;
        }

        public String getTurl() {
            return turl;
        }

        public String getDstlink() {
            return dstlink;
        }

        public Mate getMate() {
            return mate;
        }

        public List<String> getPg() {
            return pg;
        }

        public List<String> getCg() {
            return cg;
        }
    }

    public static class Mate {
        private List<String> picurl;
        private String adtitle;
        private String tag;

        public List<String> getPicurl() {
            return picurl;
        }

        public String getAdtitle() {
            return adtitle;
        }

        public String getTag() {
            return tag;
        }
    }
}
