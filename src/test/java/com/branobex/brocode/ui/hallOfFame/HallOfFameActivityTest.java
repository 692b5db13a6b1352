/*
 * Checks that the hall of fame orders posts by points and not by the time they were posted. A
 * second account posts three bro codes and votes are cast from two accounts, and then the three
 * rows are read in order.
 */
package com.branobex.brocode.ui.hallOfFame;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.Brocode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.branobex.brocode.ui.FullscreenActivityTest.rowView;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HallOfFameActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void listsTheServersHallOfFameHighestPointsFirst() throws Exception {
        // Both accounts sign in so that each has its own service to vote with.
        TestSupport.signInAsMe();
        TestSupport.signIn("bro");
        Brocode two = TestSupport.post("bro", "Two points", "a");
        TestSupport.post("bro", "No points", "b");
        Brocode one = TestSupport.post("bro", "One point", "c");
        // Two upvotes go to "Two points", one from the device and one from bro, and one goes to
        // "One point". That gives 2, 1 and 0 points.
        TestSupport.service(TestSupport.DEVICE).upvote(two.id).execute();
        TestSupport.service("bro").upvote(two.id).execute();
        TestSupport.service("bro").upvote(one.id).execute();

        HallOfFameActivity activity = Robolectric.buildActivity(HallOfFameActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The list fills only after the server answers, so the test waits for all three rows.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3);

        assertEquals("HALL OF FAME", activity.getSupportActionBar().getTitle());
        // Posting order was Two, No, One, so a newest-first list would begin with "One point". The
        // expected order Two, One, No shows the list is sorted by points.
        assertEquals("Two points", ((TextView) rowView(list, 0, R.id.title)).getText().toString());
        assertEquals("One point", ((TextView) rowView(list, 1, R.id.title)).getText().toString());
        assertEquals("No points", ((TextView) rowView(list, 2, R.id.title)).getText().toString());
    }
}
