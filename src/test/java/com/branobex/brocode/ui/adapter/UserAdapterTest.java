/*
 * Checks where the user list puts its ad row. Seven accounts each set a username and follow the
 * device's user, and then the followers list (type 0) of that user is opened. The test reads back
 * three rows by position. Eight rows are expected for seven users, so exactly one row is not a
 * user.
 */
package com.branobex.brocode.ui.adapter;

import static com.branobex.brocode.ui.FullscreenActivityTest.rowView;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.User;
import com.branobex.brocode.ui.list.UserListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserAdapterTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void aListOfSevenShowsTheAdRowAtPositionSixAndTheSeventhUserAfterIt() throws Exception {
        // The device's own account is the one being followed. Each fan calls through its own
        // signed-in service, so each follow comes from that fan.
        User me = TestSupport.signInAsMe();
        for (int i = 1; i <= 7; i++) {
            User fan = TestSupport.signIn("fan" + i);
            TestSupport.service("fan" + i).putUsername(fan.id, "fan" + i).execute();
            TestSupport.service("fan" + i).postUserFollow(me.id, "").execute();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserListActivity.class)
                .putExtra("com.branobex.brocode.KEY_ID", me.id)
                .putExtra("com.branobex.brocode.KEY_TYPE", 0);
        RecyclerView list = Robolectric.buildActivity(UserListActivity.class, intent).setup().get().findViewById(R.id.rv_list);
        // Worked layout: six users take positions 0 to 5, with fan6 last among them. The ad takes
        // position 6 and fan7 moves to 7, which gives the count of 8 waited for here.
        TestSupport.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 8);

        assertEquals("UPGRADE NOW!", ((TextView) rowView(list, 6, R.id.native_ad_call_to_action)).getText().toString());
        assertEquals("fan6", ((TextView) rowView(list, 5, R.id.user_tv)).getText().toString());
        assertEquals("fan7", ((TextView) rowView(list, 7, R.id.user_tv)).getText().toString());
    }
}
