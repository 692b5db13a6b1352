/*
 * Snapshot of the running device: app version, platform, language, model, OS release, Android ID,
 * Firebase push token, time zone and whether the build is pro. getInstance builds it once and
 * caches it in the static instance field, so later calls return the same object even if the
 * locale, token or time zone change. It is also parcelable, and the parcel constructor reads
 * fields in the order they are written.
 */
package com.branobex.brocode.model;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.branobex.brocode.BuildSetting;
import com.branobex.brocode.ENV;
import com.branobex.brocode.util.AndroidIdUtil;
import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Locale;
import java.util.TimeZone;

public class Device implements Parcelable {

    public String version;
    public String platform;
    public String lang = "en";
    public String device_name;
    public String os_version;
    public String uuid;
    public String push_token;
    public String timezone;
    /**
     * Set from the build environment only, not from UserPreferences as in
     * MyApplication.isAdVersion.
     */
    public boolean is_pro = BuildSetting.ENVIRONMENT == ENV.PRO;

    /**
     * Cached instance filled by createInstance; setting it to null makes the next getInstance
     * build a new one.
     */
    public static Device instance;

    private Device() {
    }

    public static Device getInstance(Context context) {
        return (instance != null) ? instance : createInstance(context);
    }

    private static Device createInstance(Context context) {
        instance = new Device();
        instance.version = "4.0.1";
        // Stores the language code only, for example "en" for an English locale, and replaces the
        // field's default.
        instance.lang = Locale.getDefault().getLanguage();
        instance.platform = "android";
        instance.uuid = AndroidIdUtil.getAndroidId(context);
        instance.device_name = Build.MODEL;
        instance.os_version = Build.VERSION.RELEASE;
        // The token can be null before Firebase has issued one. It is then stored as an empty
        // string and stays that way for the life of the cached instance.
        instance.push_token = FirebaseInstanceId.getInstance().getToken() == null ? "" : FirebaseInstanceId.getInstance().getToken();

        TimeZone tz = TimeZone.getDefault();
        if (tz != null) {
            instance.timezone = tz.getID();
        }

        return instance;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.platform);
        dest.writeString(this.lang);
        dest.writeString(this.device_name);
        dest.writeString(this.os_version);
        dest.writeString(this.uuid);
        dest.writeString(this.push_token);
        dest.writeString(this.timezone);
        dest.writeByte(this.is_pro ? (byte) 1 : (byte) 0);
    }

    protected Device(Parcel in) {
        this.version = in.readString();
        this.platform = in.readString();
        this.lang = in.readString();
        this.device_name = in.readString();
        this.os_version = in.readString();
        this.uuid = in.readString();
        this.push_token = in.readString();
        this.timezone = in.readString();
        this.is_pro = in.readByte() != 0;
    }

    public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
        @Override
        public Device createFromParcel(Parcel source) {
            return new Device(source);
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };
}
