/*
 * Carries a refresh snapshot of two nested objects, two Strings and two int flags, and makes it
 * Parcelable so Android can pass it between components. writeToParcel flattens the fields and
 * CREATOR rebuilds an instance through the protected Parcel constructor. That constructor is the
 * only one, so code outside this package and its subclasses obtains instances by unparcelling.
 */
package com.melvedor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class RefreshBean implements Parcelable {

    private CenterBean center;
    private NewUserBean info;
    private String bindwx;
    private String invite;
    private int is_sign;
    private int red_notice;


    /**
     * Reads must follow writeToParcel exactly: center, info, bindwx, invite, is_sign, red_notice.
     * A new field has to go in at the same position in both.
     */
    protected RefreshBean(Parcel in) {
        // Each nested type's class loader is passed so readParcelable can resolve the concrete
        // class it finds. Both nested types must implement Parcelable for writeParcelable to
        // accept them.
        center = in.readParcelable(CenterBean.class.getClassLoader());
        info = in.readParcelable(NewUserBean.class.getClassLoader());
        bindwx = in.readString();
        invite = in.readString();
        is_sign = in.readInt();
        red_notice = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is forwarded unchanged, so nested objects see the same write context, for example
        // PARCELABLE_WRITE_RETURN_VALUE.
        dest.writeParcelable(center, flags);
        dest.writeParcelable(info, flags);
        dest.writeString(bindwx);
        dest.writeString(invite);
        dest.writeInt(is_sign);
        dest.writeInt(red_notice);
    }

    /**
     * Android looks up this public static CREATOR field by name when unparcelling; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Creator<RefreshBean> CREATOR = new Creator<RefreshBean>() {
        @Override
        public RefreshBean createFromParcel(Parcel in) {
            return new RefreshBean(in);
        }

        @Override
        public RefreshBean[] newArray(int size) {
            return new RefreshBean[size];
        }
    };

    public CenterBean getCenter() {
        return center;
    }

    public void setCenter(CenterBean center) {
        this.center = center;
    }

    public NewUserBean getInfo() {
        return info;
    }

    public void setInfo(NewUserBean info) {
        this.info = info;
    }

    public String getBindwx() {
        return bindwx;
    }

    public void setBindwx(String bindwx) {
        this.bindwx = bindwx;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }

    public int getRed_notice() {
        return red_notice;
    }

    public void setRed_notice(int red_notice) {
        this.red_notice = red_notice;
    }


    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
}
