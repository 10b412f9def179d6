/*
 * Data model for the ad server's reply: a status code and message, then a list of ad items, each
 * with IDs, a type, display material and tracking URLs. AdRequestCallback fills the private fields
 * through fastjson with non-public field support, or sets only code and message on failure.
 * AdManager reads the getters to filter items and build views.
 */
package com.selmedex.nativesdk.common.model;

import android.view.View;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class AdResponse implements Serializable {
    private int code;
    private String message;
    /**
     * Null when the reply carried only a code and message, as with every non-zero code from
     * AdRequestCallback.
     */
    private AdList data;


    public AdList getData() {
        return data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public static class AdList implements Serializable {
        private List<AdItem> items;

        public List<AdItem> getItems() {
            return items;
        }
    }

    public static class AdItem implements Serializable {
        private String adId;
        /**
         * Selects the view built in AdManager.createView: "5", "6", "7" or "9".
         */
        private String type;
        private String sourceId;
        private AdMaterial material;
        private List<String> impressionUrls;
        private List<String> clickUrls;

        public List<String> getImpressionUrls() {
            return impressionUrls;
        }

        public List<String> getClickUrls() {
            return clickUrls;
        }

        /**
         * Held through a WeakReference so the item does not keep the view alive; getView returns
         * null if it was never set or has been collected.
         */
        public void setView(View view) {
            this.view = new WeakReference<View>(view);
        }

        public View getView() {
            return this.view == null ? null : this.view.get();
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getAdId() {
            return adId;
        }

        public String getType() {
            return type;
        }

        private WeakReference<View> view;

        public AdMaterial getMaterial() {
            return material;
        }
    }

    public static class AdMaterial implements Serializable {
        private List<String> images;
        private String title;
        private String landingUrl;
        private String cta;


        public List<String> getImageUrls() {
            return images;
        }

        public String getTitle() {
            return title;
        }

        public String getLandingUrl() {
            return landingUrl;
        }

        public String getCta() {
            return cta;
        }
    }
}
