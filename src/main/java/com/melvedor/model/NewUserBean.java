package com.melvedor.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable (passed to UserInfoActivity in a Bundle); the constructor reads the fields in the
 * order writeToParcel writes them.
 */
public class NewUserBean implements Parcelable {
    private String uid;
    private String name;
    private String avatar;
    private String gender;
    private String birthday;
    private String mobile;
    private String coin;
    private String add_coin;
    private String add_up;
    private String balance;

    protected NewUserBean(Parcel in) {
        uid = in.readString();
        name = in.readString();
        avatar = in.readString();
        gender = in.readString();
        birthday = in.readString();
        mobile = in.readString();
        coin = in.readString();
        add_coin = in.readString();
        add_up = in.readString();
        balance = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uid);
        dest.writeString(name);
        dest.writeString(avatar);
        dest.writeString(gender);
        dest.writeString(birthday);
        dest.writeString(mobile);
        dest.writeString(coin);
        dest.writeString(add_coin);
        dest.writeString(add_up);
        dest.writeString(balance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NewUserBean> CREATOR = new Creator<NewUserBean>() {
        @Override
        public NewUserBean createFromParcel(Parcel in) {
            return new NewUserBean(in);
        }

        @Override
        public NewUserBean[] newArray(int size) {
            return new NewUserBean[size];
        }
    };

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getGender() {
        return gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCoin() {
        return coin;
    }

    public String getAdd_coin() {
        return add_coin;
    }

    public String getAdd_up() {
        return add_up;
    }

    public String getBalance() {
        return balance;
    }
}
