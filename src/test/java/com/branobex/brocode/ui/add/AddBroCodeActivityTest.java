/*
 * Drives the new-post screen against the stub server. A helper types a title and a text and
 * presses submit. Each test then checks the screen, the server's first page of posts and any
 * activity started next. A successful post leads on to the celebration screen, and the same test
 * also checks that screen's share button. A stopped server is what makes the post fail.
 */
package com.branobex.brocode.ui.add;

import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.Brocode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddBroCodeActivityTest {

    private AddBroCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Signing in comes before the activity is built, so the screen starts with the device
        // already signed in.
        TestSupport.signInAsMe();
        activity = Robolectric.buildActivity(AddBroCodeActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Returns the button so that a caller can later check whether the screen enabled it again.
     */
    private Button submit(String title, String text) {
        ((EditText) activity.findViewById(R.id.et_title)).setText(title);
        ((EditText) activity.findViewById(R.id.et_description)).setText(text);
        Button button = activity.findViewById(R.id.btn_submit);
        button.performClick();
        return button;
    }

    private int postsOnServer() throws Exception {
        // Counts only page 0 of posts as the device sees them. That is enough here because no test
        // posts more than one.
        return TestSupport.service(TestSupport.DEVICE).getBrocodes(0).execute().body().getData().size();
    }

    @Test
    public void emptyFieldsShowBothErrorsAndSendNothing() throws Exception {
        submit("", "");

        assertEquals("Title is empty!", ((TextInputLayout) activity.findViewById(R.id.il_title)).getError());
        assertEquals("The Bro Code is empty!", ((TextInputLayout) activity.findViewById(R.id.il_description)).getError());
        // With both fields empty, the screen stays open.
        assertFalse(activity.isFinishing());
        // Nothing reaches the server either.
        assertEquals(0, postsOnServer());
    }

    @Test
    public void goodPostOpensTheCelebrationWhoseShareButtonGivesTheChooser() throws Exception {
        submit("Rule 9", "A bro shares.");
        // The screen finishing is the sign that the post went through, so the server is read only
        // after that.
        TestSupport.await(activity::isFinishing);

        Brocode onServer = TestSupport.service(TestSupport.DEVICE).getBrocodes(0).execute().body().getData().get(0);
        assertEquals("Rule 9", onServer.title);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CelebrationActivity.class.getName(), next.getComponent().getClassName());
        // The celebration screen gets the posted bro code as a parcelable under the key "brocode".
        // Its id must match the server's copy.
        assertEquals(onServer.id, ((Brocode) next.getParcelableExtra("brocode")).id);

        CelebrationActivity celebration = Robolectric.buildActivity(CelebrationActivity.class, next).setup().get();
        celebration.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(celebration).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the title, " - ", the description, a newline and the share link
        // ending in the post id. For example: "Rule 9 - A bro shares." followed by the link.
        assertEquals("Rule 9 - A bro shares.\nhttps://share.example/share_brocode?id=" + onServer.id,
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void failedPostShowsTheErrorDialogAndEnablesTheButtonAgain() {
        // Stopping the server before submitting makes the post request fail.
        TestSupport.stopServer();
        Button button = submit("Rule 9", "A bro shares.");
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.ERROR_TYPE);

        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // After the failure the button must be enabled again and the screen must still be open.
        assertTrue(button.isEnabled());
        assertFalse(activity.isFinishing());
    }
}
