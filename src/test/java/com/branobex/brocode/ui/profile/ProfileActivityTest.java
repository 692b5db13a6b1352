/*
 * Checks the profile screen. It is a pager whose tab 0 shows the profile itself, and whose tabs 1
 * to 3 list the bro codes the user posted, upvoted and downvoted. start builds the screen for a
 * user id and keeps it in the activity field that profile() and the tests read. open also waits
 * until the profile tab has shown the loaded user. Data is set up on the stub server through each
 * account's own service. Results are checked on screen and by reading the user back from the
 * server.
 */
package com.branobex.brocode.ui.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.model.User;
import com.branobex.brocode.preference.UserPreferences;
import com.branobex.brocode.ui.base.RecyclerBrocodeBaseFragment;
import com.branobex.brocode.ui.list.UserListActivity;
import com.branobex.brocode.ui.profile.edit.EditProfileActivity;
import com.google.gson.Gson;

import cn.pedant.SweetAlert.SweetAlertDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

import stubserver.StubServer;

import static com.branobex.brocode.TestSupport.DEVICE;
import static com.branobex.brocode.ui.FullscreenActivityTest.rowView;
import static com.branobex.brocode.TestSupport.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ProfileActivityTest {

    /**
     * Set by each start call; profile() and the assertions use the last screen built.
     */
    private ProfileActivity activity;
    /**
     * One test holds this object's lock so that the server does not answer.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    private ProfileActivity start(int userId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)
                .putExtra("com.branobex.brocode.KEY_ID", userId);
        return activity = Robolectric.buildActivity(ProfileActivity.class, intent).setup().get();
    }

    /** The profile tab of userId once the loaded user is shown. */
    private ProfileFragment open(int userId) {
        start(userId);
        // The follow button has no label until a user is bound to the tab. A non-empty label
        // ("Follow", "Following" or "Edit profile") shows the load has finished.
        TestSupport.await(() -> profile() != null && profile().followButton.getText().length() > 0);
        return profile();
    }

    private ProfileFragment profile() {
        // Returns null while no profile fragment is attached, which is why the wait in open checks
        // for null first.
        for (Fragment f : activity.getSupportFragmentManager().getFragments())
            if (f instanceof ProfileFragment) return (ProfileFragment) f;
        return null;
    }

    private static String count(View tile) {
        // Each tile is a layout holding a count text, read here as a string such as "2".
        return ((TextView) tile.findViewById(R.id.count)).getText().toString();
    }

    private static void setProfile(String uuid, User user) throws IOException {
        // Sends the whole user as JSON. Callers change fields on a user object they already hold,
        // as the bio edit below does after reading the server copy.
        RequestBody json = RequestBody.create(MediaType.parse("multipart/form-data"), new Gson().toJson(user));
        service(uuid).postProfile(user.id, json).execute();
    }

    private static User serverUser(int id) throws IOException {
        // Reads through the device's service, so the counts are what any viewer would get.
        return service(DEVICE).getUser(id).execute().body().getData();
    }

    @Test
    public void showsCountsBioAndBadgesAndTilesSwitchTabs() throws Exception {
        User me = TestSupport.signInAsMe();
        User other = TestSupport.signIn("other");
        other.username = "otherbro";
        other.bio = "Just a bro.";
        // The other account sets its own username and bio.
        setProfile("other", other);
        Brocode first = TestSupport.post("other", "Rule 1", "Bros before all.");
        Brocode second = TestSupport.post("other", "Rule 2", "No bro left behind.");
        service("other").upvote(first.id).execute();
        service("other").downvote(second.id).execute();
        // Worked counts: two posts, one upvote and one downvote cast by other, and other follows
        // the device's user while nobody follows other. The tiles therefore read 2, 1, 1, 0 and 1.
        service("other").postUserFollow(me.id, "").execute();

        ProfileFragment p = open(other.id);

        assertEquals("otherbro", p.userNameView.getText().toString());
        assertEquals("Just a bro.", p.bioView.getText().toString());
        assertEquals("2", count(p.postsLayout));
        assertEquals("1", count(p.upvotesLayout));
        assertEquals("1", count(p.downvotesLayout));
        assertEquals("0", count(p.followersLayout));
        assertEquals("1", count(p.followingLayout));
        assertEquals("Following", ((TextView) p.followingLayout.findViewById(R.id.caption)).getText().toString());
        // This user's badge list has two rows.
        assertEquals(2, p.recyclerView.getAdapter().getItemCount());

        p.recyclerView.measure(0, 0);
        // Laying out gives the badge list children to click; the first child is the "First Bro
        // Code" badge.
        p.recyclerView.layout(0, 0, 1000, 1000);
        p.recyclerView.getChildAt(0).performClick();
        Dialog badge = ShadowDialog.getLatestDialog();
        assertEquals("First Bro Code", ((TextView) badge.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        // The badge dialog shows the description, then "Rewards:", then the rewards, each on its
        // own line.
        assertEquals("Posted a first Bro Code.\nRewards:\nA place in the feed.",
                ((TextView) badge.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());

        // Tab 1 is the list of the user's bro codes; tab 0 is the profile.
        assertEquals("Bro Codes", activity.tabs.getTabAt(1).getText().toString());
        p.postsLayout.performClick();
        assertEquals(1, activity.pager.getCurrentItem());
        p.upvotesLayout.performClick();
        assertEquals(2, activity.pager.getCurrentItem());
        p.downvotesLayout.performClick();
        // Each tile moves the pager: posts to 1, upvotes to 2 and downvotes to 3.
        assertEquals(3, activity.pager.getCurrentItem());
    }

    @Test
    public void followThenUnfollowTogglesTheButtonAndTheServerAndKeepsBadgesOnce() throws Exception {
        TestSupport.signInAsMe();
        User other = TestSupport.signIn("other");
        TestSupport.post("other", "Rule 1", "Bros before all.");
        final ProfileFragment p = open(other.id);
        // The device does not follow other yet.
        assertEquals("Follow", p.followButton.getText().toString());

        p.followButton.performClick();
        // The label changes before the server answers. The follower tile is then awaited because
        // its count comes back from the server.
        assertEquals("Following", p.followButton.getText().toString());
        TestSupport.await(() -> count(p.followersLayout).equals("1"));
        assertEquals(1, serverUser(other.id).followers_count);
        assertEquals("Following", p.followButton.getText().toString());

        p.followButton.performClick();
        assertEquals("Follow", p.followButton.getText().toString());
        TestSupport.await(() -> count(p.followersLayout).equals("0"));
        assertEquals(0, serverUser(other.id).followers_count);
        // After a follow and an unfollow the badge list still has its single row, so updating the
        // profile does not add badges again.
        assertEquals(1, p.recyclerView.getAdapter().getItemCount());

        p.followersLayout.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(0, list.getIntExtra("com.branobex.brocode.KEY_TYPE", -1));
        // The followers tile opens list type 0 for the user shown, not for the device.
        assertEquals(other.id, list.getIntExtra("com.branobex.brocode.KEY_ID", -1));
    }

    @Test
    public void tilesOpenTheUserListsWhileTheProfileIsLoading() throws Exception {
        User other = TestSupport.signIn("other");
        // The stub server answers nothing while its lock is held, so the user is not loaded yet.
        synchronized (server) {
            start(other.id);
            // Clicked while the server is held, so the tile must work from the intent's user id
            // before any data arrives.
            profile().followingLayout.performClick();
        }
        Intent list = shadowOf(activity).getNextStartedActivity();
        // The following tile opens list type 1.
        assertEquals(1, list.getIntExtra("com.branobex.brocode.KEY_TYPE", -1));
        assertEquals(other.id, list.getIntExtra("com.branobex.brocode.KEY_ID", -1));
    }

    @Test
    public void ownProfileWithoutUsernameAsksForOneAndRefreshesAfterEditing() throws Exception {
        User me = TestSupport.signInAsMe();
        User other = TestSupport.signIn("other");
        // "taken" now belongs to another account, so the server must refuse it as the device's
        // name.
        service("other").putUsername(other.id, "taken").execute();

        // The device's own user has no username yet, so the screen asks for one in a dialog.
        final ProfileFragment p = open(me.id);
        assertEquals("Edit profile", p.followButton.getText().toString());
        // With no bio, the bio view is hidden.
        assertEquals(View.GONE, p.bioView.getVisibility());
        final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Set Username!", shadowOf(dialog).getTitle().toString());
        EditText input = dialog.findViewById(R.id.etUsername);
        final TextView error = dialog.findViewById(R.id.tvError);

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // An empty input is rejected in the dialog itself, with no request sent.
        assertEquals("Please fill in an username!", error.getText().toString());

        input.setText("taken");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> error.getText().toString().equals("Username is already in use."));
        // A name the server refuses shows the server's message and keeps the dialog open.
        assertTrue(dialog.isShowing());

        input.setText("mybro");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> !dialog.isShowing());
        assertEquals("mybro", p.userNameView.getText().toString());
        assertEquals("mybro", UserPreferences.getUser().username);
        // The new name appears on screen, is saved in preferences and is stored on the server.
        assertEquals("mybro", serverUser(me.id).username);

        // "Edit profile" opens the editor for request 2; its result reloads the profile.
        p.followButton.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());
        User edited = serverUser(me.id);
        edited.bio = "Edited bio.";
        // The server copy is changed before the result arrives, so the reload started by the
        // result finds the new bio.
        setProfile(DEVICE, edited);
        shadowOf(activity).receiveResult(edit, android.app.Activity.RESULT_OK, null);
        TestSupport.await(() -> p.bioView.getText().toString().equals("Edited bio."));
        // Once the bio is no longer empty, its view is visible again.
        assertEquals(View.VISIBLE, p.bioView.getVisibility());
    }

    @Test
    public void tabsListTheUsersBroCodesUpvotesAndDownvotes() throws Exception {
        TestSupport.signInAsMe();
        Brocode up = TestSupport.post(DEVICE, "Rule 1", "Upvoted.");
        Brocode down = TestSupport.post(DEVICE, "Rule 2", "Downvoted.");
        User other = TestSupport.signIn("other");
        TestSupport.post("other", "Rule 3", "Posted.");
        service("other").upvote(up.id).execute();
        // Other posts "Posted.", upvotes the device's Rule 1 and downvotes its Rule 2. Each of
        // other's three lists therefore holds one row.
        service("other").downvote(down.id).execute();

        start(other.id);
        // Index 0 is null because tab 0 is the profile and not a list; the loop starts at 1.
        String[] rows = {null, "Posted.", "Upvoted.", "Downvoted."};
        for (int tab = 1; tab <= 3; tab++) {
            activity.pager.setCurrentItem(tab);
            final RecyclerBrocodeBaseFragment list = (RecyclerBrocodeBaseFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab);
            // The adapter is checked for null because a tab's list is only filled after that tab
            // is shown and its data loads.
            TestSupport.await(() -> list.adapter != null && list.adapter.getItemCount() == 1);
            assertEquals(rows[tab], ((TextView) rowView(list.recyclerView, 0, R.id.code)).getText().toString());
        }
    }

    @Test
    public void loadErrorShowsTheErrorDialogWhoseOkClearsTheUserAndCloses() throws Exception {
        TestSupport.signInAsMe();
        // No user has id 99 on the server, so loading this profile fails.
        start(99);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.ERROR_TYPE);

        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming the error clears the stored user, even though the device signed in earlier,
        // and closes the screen.
        assertNull(UserPreferences.getUser());
        assertTrue(activity.isFinishing());
    }
}
