/*
 * Drives the app's launcher inside Robolectric as a command-line run: it sets the device id,
 * builds FullscreenActivity, completes a LoginActivity round trip if one was started, waits for
 * the feed, then prints the action bar title and the visible texts of each laid-out row.
 */
package com.branobex.brocode;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branobex.brocode.ui.FullscreenActivity;
import com.branobex.brocode.ui.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Not a test (the default build leaves it out): README's start command. Runs the launcher under
 * Robolectric against the server at -Dbrocode.api (default http://localhost:8080/) as the device
 * -Dandroid.id, signs it in when no user is stored, and prints what the launcher shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void run() {
        // Written before the launcher is built, so everything it starts sees this id; without the
        // property the id is run-device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, System.getProperty("android.id", "run-device"));
        ActivityController<FullscreenActivity> launcher = Robolectric.buildActivity(FullscreenActivity.class).setup();
        FullscreenActivity activity = launcher.get();

        Intent login = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity answers null when nothing was started; only a start aimed at
        // LoginActivity triggers the sign-in.
        if (login != null && LoginActivity.class.getName().equals(login.getComponent().getClassName())) {
            System.out.println("No user stored: signing this device in");
            Activity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
            TestSupport.await(loginActivity::isFinishing);
            // The login activity's own result code is handed back for the original intent, as the
            // platform would do once it finishes.
            shadowOf(activity).receiveResult(login, shadowOf(loginActivity).getResultCode(), null);
        }

        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestSupport.await(() -> list != null && list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A 1080 by 20000 pixel pass makes the list create views for its rows; only children that
        // exist after this pass are printed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);

        System.out.println("== " + activity.getSupportActionBar().getTitle() + " ==");
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getChildAt(i), row);
            System.out.println(row.toString().trim());
        }
    }

    /**
     * Walks the tree depth first, skipping invisible or gone views along with their subtrees, and
     * appends each non-empty text plus " | "; texts A and B give "A | B | ", printed trimmed as "A
     * | B |".
     */
    private static void texts(View view, StringBuilder row) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).length() > 0)
            row.append(((TextView) view).getText()).append(" | ");
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts(((ViewGroup) view).getChildAt(i), row);
    }
}
