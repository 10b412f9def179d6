/*
 * Carries four text fields and can travel between components as a Parcelable. writeToParcel writes
 * question, cooperation, bulletin and about in that order, and the Parcel constructor reads them
 * back in the same order. Changing one order without the other shifts each value into the wrong
 * field.
 */
package com.melvedor.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CenterBean implements Parcelable {
    private String question;
    private String cooperation;
    private String bulletin;
    private String about;

    /**
     * The only constructor, and it is protected, so code outside this package and its subclasses
     * gets instances only through CREATOR.
     */
    protected CenterBean(Parcel in) {
        question = in.readString();
        cooperation = in.readString();
        bulletin = in.readString();
        about = in.readString();
    }

    public static final Creator<CenterBean> CREATOR = new Creator<CenterBean>() {
        @Override
        public CenterBean createFromParcel(Parcel in) {
            return new CenterBean(in);
        }

        @Override
        public CenterBean[] newArray(int size) {
            return new CenterBean[size];
        }
    };

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getCooperation() {
        return cooperation;
    }

    public void setCooperation(String cooperation) {
        this.cooperation = cooperation;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(question);
        parcel.writeString(cooperation);
        parcel.writeString(bulletin);
        parcel.writeString(about);
    }
}
