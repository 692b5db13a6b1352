package com.branobex.brocode.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.branobex.brocode.MyApplication;

public class AndroidIdUtil {
    private static String uuid;

    /**
     * ANDROID_ID is cached after the first non-empty read. The Crashlytics user id and admin flag
     * are set only on reads, not on cached returns. A device with no ANDROID_ID gets an empty id.
     */
    public static String getAndroidId(Context context) {
        if (TextUtils.isEmpty(uuid)) {
            uuid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (uuid == null) uuid = "";

            Crashlytics.setUserIdentifier(uuid);

            if (uuid.equals("YOUR_ADMIN_ANDROID_ID")) {
                MyApplication.isAdmin = true;
            }
        }

        return uuid;
    }
}
