// Stand-in for Crashlytics (Fabric crash reporting): keeps the user id it is given and logs it.
package com.crashlytics.android;

import android.util.Log;

/**
 * The crash reporting kit handed to Fabric.with. Only the user id is reported here.
 */
public class Crashlytics {
    private static final String TAG = "Crashlytics";

    private static String userIdentifier;

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
        Log.i(TAG, "user identifier: " + userIdentifier);
    }
}
