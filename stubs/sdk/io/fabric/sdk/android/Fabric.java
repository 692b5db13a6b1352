// Stand-in for Fabric (the kit loader of Crashlytics): keeps the kits it is given and logs them.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import java.util.Arrays;
import java.util.List;

public class Fabric {
    private static final String TAG = "Fabric";

    private static List<Crashlytics> kits;

    public static void with(Context context, Crashlytics... kits) {
        Fabric.kits = Arrays.asList(kits);
        Log.i(TAG, "started with " + Fabric.kits.size() + " kit(s) for " + context.getPackageName());
    }
}
