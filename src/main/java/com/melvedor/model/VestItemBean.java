/*
 * Describes one bottom tab, with a name, a drawable resource id for its icon and a URL, and makes
 * it Parcelable so it can pass between Android components. writeToParcel writes name, tabIcon and
 * url, and the Parcel constructor reads them back in that same order. A new field must go in at
 * the same position in both.
 */
package com.melvedor.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;

/**
 * @ClassName: VestItemBean
 * @Description:底部按钮
 */
public class VestItemBean implements Parcelable {

    private String name;
    @DrawableRes
    private int tabIcon;
    private String url;


    /**
     * Public no-argument constructor for building tabs in code, next to the protected one that
     * CREATOR uses.
     */
    public VestItemBean() {
    }

    protected VestItemBean(Parcel in) {
        name = in.readString();
        tabIcon = in.readInt();
        url = in.readString();
    }

    public static final Creator<VestItemBean> CREATOR = new Creator<VestItemBean>() {
        @Override
        public VestItemBean createFromParcel(Parcel in) {
            return new VestItemBean(in);
        }

        @Override
        public VestItemBean[] newArray(int size) {
            return new VestItemBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTabIcon() {
        return tabIcon;
    }

    public void setTabIcon(@DrawableRes int tabIcon) {
        this.tabIcon = tabIcon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(tabIcon);
        dest.writeString(url);
    }
}
