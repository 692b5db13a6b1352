package com.branobex.brocode.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device's vote on one bro code: brocode_id is the bro code, uuid the device that voted.
 */
public class Vote implements Parcelable {

    public int brocode_id;
    public String uuid;
    public long created;

    public Vote() {
    }

    public Vote(int brocodeId, String androidId) {
        this.brocode_id = brocodeId;
        this.uuid = androidId;
        this.created = System.currentTimeMillis();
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
        dest.writeInt(this.brocode_id);
        dest.writeString(this.uuid);
        dest.writeLong(this.created);
    }

    protected Vote(Parcel in) {
        this.brocode_id = in.readInt();
        this.uuid = in.readString();
        this.created = in.readLong();
    }

    public static final Parcelable.Creator<Vote> CREATOR = new Parcelable.Creator<Vote>() {
        @Override
        public Vote createFromParcel(Parcel source) {
            return new Vote(source);
        }

        @Override
        public Vote[] newArray(int size) {
            return new Vote[size];
        }
    };
}
