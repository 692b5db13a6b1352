/*
 * Application subclass that sets up app-wide services once when the process starts: shared
 * preferences, crash reporting, ads for non-pro production builds only, deep-link sessions, the
 * job manager with its job creator, and the notification channel on Android 8 and later. It keeps
 * the preferences handle, an activity reference and an admin flag in static fields.
 */
package com.branobex.brocode;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.crashlytics.android.Crashlytics;
import com.branobex.brocode.job.creator.ScheduleJobCreator;
import com.branobex.brocode.preference.UserPreferences;
import com.evernote.android.job.JobManager;
import com.google.android.gms.ads.MobileAds;

import io.branch.referral.Branch;
import io.fabric.sdk.android.Fabric;

public class MyApplication extends Application {

    public static Activity activity;
    public static SharedPreferences pref;
    public static boolean isAdmin = false;

    /**
     * True only for the PROD environment when UserPreferences does not mark the user as pro. With
     * ENVIRONMENT fixed to PROD, the answer depends on UserPreferences alone.
     */
    public static boolean isAdVersion() {
        return BuildSetting.ENVIRONMENT == ENV.PROD && !UserPreferences.isProUser();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned first so the rest of onCreate, and any static reader afterwards, gets a
        // non-null handle; before onCreate runs the field is null.
        pref = getSharedPreferences("BROCODE", Context.MODE_PRIVATE);

        Fabric.with(this, new Crashlytics()); // Set up Crashlytics

        if(isAdVersion()){
            //Init AdMob.
            MobileAds.initialize(getApplicationContext(), getString(R.string.admob_ads_id));
        }

        // Branch object initialization
        Branch.getAutoInstance(this);

        // Create JobManager instance and add Schedule JobCreator
        JobManager.create(this).addJobCreator(new ScheduleJobCreator());

        // NotificationJob posts on channel "BROCODE", which must exist on Android 8 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("BROCODE", "Bro Code",
                    NotificationManager.IMPORTANCE_DEFAULT);
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }
}
