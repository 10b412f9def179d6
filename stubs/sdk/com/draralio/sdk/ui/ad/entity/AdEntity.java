// Stand-in for the YL video-content SDK (com.draralio.sdk, not served by any registry): one ad of a list, its source (network app id and slot), the loaded network object and
// its materials. Exposure and click go to the ad network, which the stand-in does not have.
package com.draralio.sdk.ui.ad.entity;

import android.view.View;

import com.draralio.sdk.ui.ad.core.AbsAdView;

import java.util.List;

public class AdEntity {
    private List<Material> materials;
    private AbsAdView adView;
    private AdSource adSource;
    private Object load;
    private float width;
    private float height;
    private String adSlotId;
    private String adPos;
    private int position;
    private String reqId;
    private boolean thirdReport;

    public static class AdSource {
        private String appid;
        private String psid;

        public String getAppid() {
            return appid;
        }

        public String getPsid() {
            return psid;
        }
    }

    public static class Material {
        private String title;
        private String subTitle;
        private String img;
        private String icon;
        private String land;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getLand() {
            return land;
        }
    }

    public List<Material> getMaterials() {
        return materials;
    }

    public void setMaterials(List<Material> materials) {
        this.materials = materials;
    }

    public void onExpose(View view) {
    }

    public void onClick(View view) {
    }

    public AbsAdView getAdView() {
        return adView;
    }

    public AdSource getAdSource() {
        return adSource;
    }

    public void setWith(float width) {
        this.width = width;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public Object getLoad() {
        return load;
    }

    public void setLoad(Object load) {
        this.load = load;
    }

    public String getAdSlotId() {
        return adSlotId;
    }

    public String getAdPos() {
        return adPos;
    }

    public int getPosition() {
        return position;
    }

    public String getReqId() {
        return reqId;
    }

    public boolean isThirdReport() {
        return thirdReport;
    }

    public void setThirdReport(boolean thirdReport) {
        this.thirdReport = thirdReport;
    }
}
