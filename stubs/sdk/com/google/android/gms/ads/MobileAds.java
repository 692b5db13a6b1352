// Stand-in for Google Mobile Ads' MobileAds: no ad service is reached, the set-up is only logged.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
    public static void initialize(Context context, String applicationId) {
        Log.i("MobileAds", "initialized with " + applicationId);
    }
}
