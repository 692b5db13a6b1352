/*
 * Tests a feed row's vote, share and delete buttons against the stub server. setUp posts one text
 * from a second device and then one from this device, so with the newest first, row 0 is this
 * device's post and row 1 the other's. Each test clicks through rowView, waits for the toast the
 * adapter shows, and then checks the row and, where it applies, the server's state.
 */
package com.branobex.brocode.ui.adapter;

import static com.branobex.brocode.ui.FullscreenActivityTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.FullscreenActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BrocodesAdapterTest {

    private Brocode others;
    private Brocode mine;
    private FullscreenActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.signInAsMe();
        TestSupport.signIn("other");
        others = TestSupport.post("other", "Rule 1", "A bro shares.");
        mine = TestSupport.post(TestSupport.DEVICE, "Rule 2", "Mine.");
        activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_list);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Reads the other post's points straight from the server, independent of what the row shows.
     */
    private int serverPoints() throws Exception {
        return TestSupport.service(TestSupport.DEVICE).getBrocode(others.id).execute().body().getData().points;
    }

    private int icon(int id) {
        // Robolectric's shadow drawable reports the resource it was created from, which is
        // compared with the expected icon ids for row 1.
        return shadowOf(((ImageView) rowView(list, 1, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void voteUpThenDownFromARow() throws Exception {
        rowView(list, 1, R.id.up_vote).performClick();
        TestSupport.await(() -> "Brophied!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 points", ((TextView) rowView(list, 1, R.id.points)).getText().toString());
        assertEquals(R.drawable.ic_action_vote_up_filled, icon(R.id.up_vote));
        assertEquals(R.drawable.ic_action_feeling_shit, icon(R.id.down_vote));
        assertEquals(1, serverPoints());

        // From +1 a down vote lands at -1, not 0, so the server replaces the earlier up vote
        // instead of adding to it; both icons return to their plain forms.
        rowView(list, 1, R.id.down_vote).performClick();
        TestSupport.await(() -> "Bro Code down voted!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("-1 points", ((TextView) rowView(list, 1, R.id.points)).getText().toString());
        assertEquals(R.drawable.ic_action_vote_up, icon(R.id.up_vote));
        assertEquals(R.drawable.ic_action_vote_down, icon(R.id.down_vote));
        assertEquals(-1, serverPoints());
    }

    @Test
    public void shareOpensTheChooserWithTextAndLink() {
        rowView(list, 1, R.id.share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, " - ", the description, a newline, then the share link
        // ending in the post's id.
        assertEquals("Rule 1 - A bro shares.\nhttps://share.example/share_brocode?id=" + others.id,
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deleteOnlyOwnBroCode() throws Exception {
        // Delete shows only on row 0, this device's own post; the other user's row hides it as
        // GONE.
        assertEquals(View.GONE, rowView(list, 1, R.id.delete).getVisibility());
        View delete = rowView(list, 0, R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        delete.performClick();
        TestSupport.await(() -> "Bro Code deleted!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Rule 1", ((TextView) rowView(list, 0, R.id.title)).getText().toString());
        // After the click the row is gone and the server answers 404 for that id.
        assertEquals(404, TestSupport.service(TestSupport.DEVICE).getBrocode(mine.id).execute().code());
    }

    @Test
    public void deleteRefusedByTheServerKeepsTheRow() throws Exception {
        // The post is deleted on the server first, so the row's later delete is refused.
        TestSupport.service(TestSupport.DEVICE).deleteBrocode(mine.id).execute();
        rowView(list, 0, R.id.delete).performClick();
        long end = System.currentTimeMillis() + 1000;
        // The extra one-second cutoff ends the wait without failing, since the expected outcome is
        // that no toast appears and both rows stay.
        TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null || System.currentTimeMillis() > end);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
