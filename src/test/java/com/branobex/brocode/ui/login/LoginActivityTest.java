/*
 * Checks that the login screen signs the device in as soon as it starts; building the activity
 * alone starts the request. On success it stores the user the server returned and finishes with
 * RESULT_OK. On failure it shows a SweetAlert error dialog, whose confirm button closes the screen
 * with RESULT_CANCELED and no stored user.
 */
package com.branobex.brocode.ui.login;

import android.app.Activity;
import android.app.Dialog;

import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.User;
import com.branobex.brocode.preference.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class LoginActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    @Test
    public void signInStoresTheAnsweredUserAndFinishesOk() throws Exception {
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The sign-in needs no input, so the test only waits for the screen to finish.
        TestSupport.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        User stored = UserPreferences.getUser();
        // The stored uuid is the test device's, and a newly made user has an empty username.
        assertEquals(TestSupport.DEVICE, stored.uuid);
        assertEquals("", stored.username);
        // The server made this device's user: signing the device in again answers the same one.
        assertEquals(TestSupport.signIn(TestSupport.DEVICE).id, stored.id);
    }

    @Test
    public void failedSignInShowsTheErrorDialogWhoseOkCloses() {
        // The server is down before launch, so the sign-in request fails.
        TestSupport.stopServer();
        final LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((cn.pedant.SweetAlert.SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType()
                == cn.pedant.SweetAlert.SweetAlertDialog.ERROR_TYPE);

        // The screen stays open while the error dialog shows; only the confirm button finishes it.
        assertFalse(activity.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();

        assertTrue(activity.isFinishing());
        // Nothing was stored, and the result is canceled, not OK.
        assertNull(UserPreferences.getUser());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
