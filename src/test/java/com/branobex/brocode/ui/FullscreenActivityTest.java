/*
 * Exercises FullscreenActivity against the stub server: the feed order and daily job scheduling,
 * loading with no device id, the detour through LoginActivity when no user is stored, and the
 * intent each menu item starts. rowView is also used by BrocodesAdapterTest to reach a bound row's
 * child views.
 */
package com.branobex.brocode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.User;
import com.branobex.brocode.ui.about.AboutActivity;
import com.branobex.brocode.ui.add.AddBroCodeActivity;
import com.branobex.brocode.ui.classic.ClassicsActivity;
import com.branobex.brocode.ui.donation.SupportUsActivity;
import com.branobex.brocode.ui.hallOfFame.HallOfFameActivity;
import com.branobex.brocode.ui.login.LoginActivity;
import com.branobex.brocode.ui.profile.ProfileActivity;
import com.evernote.android.job.JobManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FullscreenActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Lays the list out tall enough for every row (as a real layout pass, scroll events included) and answers a row's view. */
    public static <T extends View> T rowView(RecyclerView list, int row, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // Only rows the layout pass bound have a holder here; 20000 px leaves room for the few
        // rows these tests create.
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    @Test
    public void startShowsTheFeedAndSchedulesTheDailyJob() throws Exception {
        TestSupport.signInAsMe();
        TestSupport.signIn("other");
        // Posted in the order Rule 1 then Rule 2; the assertions below expect Rule 2 at row 0 and
        // Rule 1's text at row 1, so the feed lists newest first.
        TestSupport.post("other", "Rule 1", "Bros before everything.");
        TestSupport.post("other", "Rule 2", "Newest first.");

        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("Rule 2", ((TextView) rowView(list, 0, R.id.title)).getText().toString());
        assertEquals("Bros before everything.", ((TextView) rowView(list, 1, R.id.code)).getText().toString());
        // Exactly one request with this tag after start, so starting the launcher schedules the
        // daily job once.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("MyDailyJob").size());
    }

    @Test
    public void aDeviceWithoutAnIdStillShowsTheFeed() throws Exception {
        TestSupport.signInAsMe();
        TestSupport.post(TestSupport.DEVICE, "Rule 1", "No id here.");
        // The id is cleared only after the user is signed in and the post exists, so the launcher
        // itself starts with no ANDROID_ID and still has to load one row.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, null);

        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Rule 1", ((TextView) rowView(list, 0, R.id.title)).getText().toString());
    }

    @Test
    public void withNoUserStoredItSignsInFirst() throws Exception {
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        // With UserPreferences empty, the first activity started is LoginActivity.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // The test does the sign-in itself and stores the user before the result is delivered, so
        // the launcher finds a user when RESULT_OK comes back and loads the single post.
        TestSupport.signInAsMe();
        TestSupport.post(TestSupport.DEVICE, "Rule 1", "Signed in.");
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void menuReachesEveryScreen() throws Exception {
        User me = TestSupport.signInAsMe();
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        // Pairs of menu item id and the activity class that item must start.
        Object[][] items = {{R.id.action_add, AddBroCodeActivity.class}, {R.id.action_classics, ClassicsActivity.class},
                {R.id.action_hall_of_fame, HallOfFameActivity.class}, {R.id.action_profile, ProfileActivity.class},
                {R.id.action_support_us, SupportUsActivity.class}, {R.id.action_about, AboutActivity.class}};
        for (Object[] item : items) {
            assertTrue(shadowOf(activity).clickMenuItem((Integer) item[0]));
            // Taking the started intent here removes it from the queue, so the next item's check
            // sees only its own start; the profile entry must also carry the own user id.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(((Class<?>) item[1]).getName(), next.getComponent().getClassName());
            if (item[1] == ProfileActivity.class)
                assertEquals(me.id, next.getIntExtra("com.branobex.brocode.KEY_ID", 0));
        }
    }
}
