/*
 * Logs one Crashlytics Answers custom event named event_name that carries a single key and value
 * attribute.
 */
package com.branobex.brocode.util;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

public class AnswersUtil {
    public static void logCustomEvent(String event_name, String key, String value) {
        Answers answers = Answers.getInstance();

        CustomEvent customEvent = new CustomEvent(event_name).putCustomAttribute(key, value);
        answers.logCustom(customEvent);
    }
}
