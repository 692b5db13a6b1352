// Stand-in for Crashlytics Answers (event analytics): keeps the custom events it is given and logs them.
package com.crashlytics.android.answers;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Answers {
    private static final String TAG = "Answers";

    private static final Answers instance = new Answers();

    private final List<CustomEvent> events = new ArrayList<>();

    public static Answers getInstance() {
        return instance;
    }

    public void logCustom(CustomEvent event) {
        events.add(event);
        Log.i(TAG, "custom event: " + event);
    }
}
