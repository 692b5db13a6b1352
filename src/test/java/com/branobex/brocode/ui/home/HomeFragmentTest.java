/*
 * Checks the home feed inside the launcher. It covers paging when the end of the list is laid out,
 * a refresh that goes back to a single first page, and the empty state when no posts exist. The
 * first page holds ten posts plus one ad row.
 */
package com.branobex.brocode.ui.home;

import static com.branobex.brocode.ui.FullscreenActivityTest.rowView;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.ui.FullscreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void nextPageOnScrollAndPullToRefresh() throws Exception {
        TestSupport.signInAsMe();
        TestSupport.signIn("other");
        for (int i = 1; i <= 12; i++)
            TestSupport.post("other", "Rule " + i, "Text " + i);

        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        HomeFragment feed = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // Ten bro codes and the ad row after the sixth.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 11);

        // Laying out all eleven rows brings the end of the list into view: the next page follows.
        rowView(list, 10, R.id.title);
        // Fourteen rows means the twelve posts plus two rows that are not posts. The oldest post,
        // Rule 1, is last at index 13.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 14);
        assertEquals("Rule 1", ((TextView) rowView(list, 13, R.id.title)).getText().toString());

        // Posted after the second page loaded, so only a refresh can show it.
        TestSupport.post("other", "Rule 13", "Text 13");
        feed.refresh();
        // The refresh drops the loaded pages and loads page one again. The count falls back to 11,
        // with the newest post, Rule 13, on top.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("Rule 13", ((TextView) rowView(list, 0, R.id.title)).getText().toString());
    }

    @Test
    public void anEmptyFeedShowsTheEmptyStateWithItsBanner() throws Exception {
        TestSupport.signInAsMe();
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        HomeFragment feed = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);

        // With no posts the feed hides the list and shows the empty layout together with its own
        // ad banner.
        TestSupport.await(() -> feed.emptyLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.recyclerView.getVisibility());
        assertEquals(View.VISIBLE, feed.emptyAdLayout.getVisibility());
    }
}
