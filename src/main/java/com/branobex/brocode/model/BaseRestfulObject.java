/*
 * Generic envelope for backend responses, holding a status, a message, a next value and a typed
 * data payload. It is parcelable but writes only status, message and next, so data is null after a
 * round trip through a Parcel. The parcel constructor reads those three fields back in the order
 * they were written.
 */
package com.branobex.brocode.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseRestfulObject<T> implements Parcelable {

    private String status;
    private String message;
    private int next;
    private T data;

    public BaseRestfulObject() {
    }

    public int getNext() {
        return next;
    }

    public T getData() {
        return data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.message);
        dest.writeInt(this.next);
    }

    protected BaseRestfulObject(Parcel in) {
        this.status = in.readString();
        this.message = in.readString();
        this.next = in.readInt();
    }

    public static final Parcelable.Creator<BaseRestfulObject> CREATOR = new Parcelable.Creator<BaseRestfulObject>() {
        @Override
        public BaseRestfulObject createFromParcel(Parcel source) {
            return new BaseRestfulObject(source);
        }

        @Override
        public BaseRestfulObject[] newArray(int size) {
            return new BaseRestfulObject[size];
        }
    };
}
