/*
 * Opens the detail screen the way the app does, through the launcher. It either clicks a feed row
 * or hands the launcher a VIEW intent for a shared link, then builds the detail activity from
 * whatever intent the launcher started. Helpers read views from the pager's current page, the text
 * that the Share menu item sends and the resource an icon was drawn from. One test pages through
 * three posts, votes, shares, reports and opens the author. The other follows shared links for a
 * known id, an unknown id and a stopped server.
 */
package com.branobex.brocode.ui.detail;

import static com.branobex.brocode.ui.FullscreenActivityTest.rowView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.model.User;
import com.branobex.brocode.ui.FullscreenActivity;
import com.branobex.brocode.ui.profile.ProfileActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Kept so that a test can stop this server itself.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.signInAsMe();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** The launcher as started with the given intent, and the detail screen it opened next. */
    private static DetailActivity openDetail(Intent launch, int row) {
        // The launcher gets the given intent. With a shared-link intent it must start the detail
        // screen on its own.
        FullscreenActivity launcher = Robolectric.buildActivity(FullscreenActivity.class, launch).setup().get();
        // A negative row skips the feed; this is for links that open the detail directly.
        if (row >= 0) {
            RecyclerView list = launcher.findViewById(R.id.rv_list);
            // Three rows matches the three posts the first test creates, the only caller that
            // clicks a row.
            TestSupport.await(() -> list.getAdapter().getItemCount() == 3);
            rowView(list, row, R.id.item).performClick();
        }
        Intent detail = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(DetailActivity.class, detail).setup().get();
    }

    private static View page(DetailActivity activity, int id) {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Fragments added by a FragmentPagerAdapter are tagged "android:switcher:", then the pager
        // id and the position, so this finds the page now on screen.
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + pager.getCurrentItem()).getView().findViewById(id);
    }

    /** The text the detail menu's Share hands to the chooser. */
    private static String shared(DetailActivity activity) {
        // clickMenuItem returns false if the item was not handled, which fails the test here.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real share intent in EXTRA_INTENT, and the text lives there.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static int icon(DetailActivity activity, int id) {
        // Robolectric records which drawable resource built the drawable. Icon state is therefore
        // compared by resource, for example ic_upvote against ic_upvote_selected.
        return shadowOf(((ImageView) page(activity, id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void previousNextVoteReportAndAuthorCard() throws Exception {
        User other = TestSupport.signIn("other");
        TestSupport.service("other").putUsername(other.id, "bigbro").execute();
        // Posts are created as Rule 3, then Rule 2, then Rule 1. The feed shows the newest first,
        // so Rule 1 is row 0, Rule 2 is row 1 and Rule 3 is row 2.
        Brocode third = TestSupport.post("other", "Rule 3", "Three.");
        TestSupport.post("other", "Rule 2", "Two.");
        TestSupport.post("other", "Rule 1", "One.");
        // Row 1 is Rule 2, so the pager must open on page 1.
        DetailActivity activity = openDetail(new Intent(), 1);
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Rule 3", ((TextView) page(activity, R.id.title)).getText().toString());
        // A second next on the last page leaves the pager at 2 and hides the next button.
        activity.findViewById(R.id.btn_next).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_next).getVisibility());
        activity.findViewById(R.id.btn_previous).performClick();
        assertEquals(1, pager.getCurrentItem());
        // Goes back to page 2, Rule 3; the vote and share checks below use its id.
        activity.findViewById(R.id.btn_next).performClick();

        page(activity, R.id.img_upvote).performClick();
        // The selected upvote icon appears at once, before the server answers.
        assertEquals(R.drawable.ic_upvote_selected, icon(activity, R.id.img_upvote));
        TestSupport.await(() -> "Brophied!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1 points", ((TextView) page(activity, R.id.tv_points)).getText().toString());
        assertEquals(R.drawable.ic_upvote_selected, icon(activity, R.id.img_upvote));
        page(activity, R.id.img_downvote).performClick();
        TestSupport.await(() -> "Bro Code down voted!".equals(ShadowToast.getTextOfLatestToast()));
        // Downvoting an upvoted post moves it from 1 to -1 points, a swing of two, and clears the
        // upvote selection.
        assertEquals("-1 points", ((TextView) page(activity, R.id.tv_points)).getText().toString());
        assertEquals(R.drawable.ic_upvote, icon(activity, R.id.img_upvote));
        assertEquals(R.drawable.ic_downvote, icon(activity, R.id.img_downvote));
        // The server's stored points agree with the screen.
        assertEquals(-1, TestSupport.service(TestSupport.DEVICE).getBrocode(third.id).execute().body().getData().points);
        assertEquals("Rule 3 - Three.\nhttps://share.example/share_brocode?id=" + third.id, shared(activity));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_report));
        // Report first asks for confirmation in a SweetAlert dialog; only its confirm button sends
        // the report.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestSupport.await(() -> "Reported!".equals(ShadowToast.getTextOfLatestToast()));

        page(activity, R.id.cv_username).performClick();
        Intent profile = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The author's profile opens with the author's user id. The 0 is only the fallback for a
        // missing extra.
        assertEquals(other.id, profile.getIntExtra("com.branobex.brocode.KEY_ID", 0));
    }

    @Test
    public void sharedLinkOpensTheBroCodeByIdSharesItAndAnUnknownIdOrNoServerCloses() throws Exception {
        Brocode mine = TestSupport.post(TestSupport.DEVICE, "Rule 9", "Shared.");
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/share_brocode?id=" + mine.id));
        // Row -1 is passed because the link intent alone makes the launcher open the detail.
        DetailActivity activity = openDetail(link, -1);
        // The post is loaded by the id in the link, so its description appears only after the
        // server answers.
        TestSupport.await(() -> "Shared.".equals(((TextView) page(activity, R.id.tv_description)).getText().toString()));
        assertEquals("Rule 9 - Shared.\nhttps://share.example/share_brocode?id=" + mine.id, shared(activity));

        // Changing the data on the same intent reuses it for an id the server does not have.
        link.setData(Uri.parse("https://share.example/share_brocode?id=999"));
        DetailActivity unknown = openDetail(link, -1);
        TestSupport.await(unknown::isFinishing);

        server.stop();
        // The offline case reuses the link with the unknown id. With no server the request fails,
        // and the screen must close just the same.
        DetailActivity offline = openDetail(link, -1);
        TestSupport.await(offline::isFinishing);
    }
}
