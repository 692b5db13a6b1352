package com.branobex.brocode.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A badge a user earned. BadgesAdapter shows name on the badge, description and reward in its
 * dialog.
 */
public class Badge implements Parcelable {

    public String name;
    public String description;
    public String reward;

    public Badge() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Read order must match writeToParcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.reward);
    }

    protected Badge(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
        this.reward = in.readString();
    }

    public static final Parcelable.Creator<Badge> CREATOR = new Parcelable.Creator<Badge>() {
        @Override
        public Badge createFromParcel(Parcel source) {
            return new Badge(source);
        }

        @Override
        public Badge[] newArray(int size) {
            return new Badge[size];
        }
    };
}
