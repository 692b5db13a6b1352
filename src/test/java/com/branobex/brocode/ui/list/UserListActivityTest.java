/*
 * Checks a user list screen opened by an intent carrying a user id, a list type and a title. Type
 * 0 lists the user's followers and type 1 the users they follow. A row's follow and following
 * buttons are toggled and the result is read back from the server, and clicking the row must open
 * the profile.
 */
package com.branobex.brocode.ui.list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.User;
import com.branobex.brocode.ui.profile.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;

import static com.branobex.brocode.TestSupport.DEVICE;
import static com.branobex.brocode.TestSupport.service;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class UserListActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** The list's only row, laid out afresh so that it shows the adapter's latest data. */
    private static View row(UserListActivity activity) {
        final RecyclerView list = activity.findViewById(R.id.rv_list);
        // The adapter is null until the list is set up, so that is checked before the count.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Measuring with zero specs and laying out in a 1000 by 1000 box makes the list create its
        // row, so getChildAt(0) has a view to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        return list.getChildAt(0);
    }

    private static UserListActivity open(int type, int userId, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
                .putExtra("com.branobex.brocode.KEY_ID", userId)
                .putExtra("com.branobex.brocode.KEY_TYPE", type)
                .putExtra("com.branobex.brocode.KEY_TITLE", title);
        return Robolectric.buildActivity(UserListActivity.class, intent).setup().get();
    }

    @Test
    public void rowsFollowAndUnfollowThroughTheServerAndOpenTheProfile() throws Exception {
        User me = TestSupport.signInAsMe();
        final User fan = TestSupport.signIn("fan");
        User idol = TestSupport.signIn("idol");
        service("fan").postUserFollow(me.id, "").execute();
        // The fan follows the device's user and the device follows idol, but nobody follows the
        // fan. The fan's row therefore starts with the follow button.
        service(DEVICE).postUserFollow(idol.id, "").execute();

        UserListActivity activity = open(0, me.id, "Followers");
        assertEquals("Followers", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, row(activity).findViewById(R.id.button_follow).getVisibility());

        row(activity).findViewById(R.id.button_follow).performClick();
        // The button switches at once. The server count is awaited separately because the request
        // runs in the background.
        assertEquals(View.VISIBLE, row(activity).findViewById(R.id.button_following).getVisibility());
        // Reads the fan's follower count as the device sees it: 1 after the follow and 0 after the
        // unfollow.
        TestSupport.await(() -> followersOf(fan) == 1);
        row(activity).findViewById(R.id.button_following).performClick();
        assertEquals(View.VISIBLE, row(activity).findViewById(R.id.button_follow).getVisibility());
        TestSupport.await(() -> followersOf(fan) == 0);

        row(activity).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The fallback is -1, so a missing id fails the check.
        assertEquals(fan.id, profile.getIntExtra("com.branobex.brocode.KEY_ID", -1));

        // In the following list (type 1) idol is already followed, so only the following button
        // shows.
        View idolRow = row(open(1, me.id, "Following"));
        assertEquals(View.VISIBLE, idolRow.findViewById(R.id.button_following).getVisibility());
        assertEquals(View.GONE, idolRow.findViewById(R.id.button_follow).getVisibility());
    }

    /**
     * Wraps the IOException in an AssertionError so that this can be called inside the await
     * conditions above.
     */
    private static int followersOf(User user) {
        try {
            return service(DEVICE).getUser(user.id).execute().body().getData().followers_count;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
