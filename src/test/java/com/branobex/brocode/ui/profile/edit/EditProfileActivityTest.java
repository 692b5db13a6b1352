/*
 * Robolectric tests of the profile editor, run against the local server that TestSupport starts.
 * setUp signs in, posts a profile with username "mybro" and bio "Old bio", builds the activity,
 * and waits until the fragment's username field shows "mybro", so each test begins from a filled
 * form. Tests edit the fragment's fields and press submit through submit(). They then compare the
 * user stored in UserPreferences with the server's copy read by serverMe(). tearDown stops the
 * server after every test.
 */
package com.branobex.brocode.ui.profile.edit;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.User;
import com.branobex.brocode.preference.UserPreferences;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import static com.branobex.brocode.TestSupport.DEVICE;
import static com.branobex.brocode.TestSupport.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class EditProfileActivityTest {

    /**
     * The signed-in user; its id addresses the profile on the server in setUp and serverMe.
     */
    private User me;
    private EditProfileActivity activity;
    private EditProfileFragment fragment;

    /** Signs in as "mybro" with a bio on the server and opens the editor once it is filled in. */
    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        me = TestSupport.signInAsMe();
        me.username = "mybro";
        me.bio = "Old bio";
        // execute() blocks until the server answers, so the old bio is stored before the activity
        // is built.
        service(DEVICE).postProfile(me.id, RequestBody.create(MediaType.parse("multipart/form-data"), new Gson().toJson(me))).execute();

        activity = Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        fragment = (EditProfileFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The form is filled after setup() returns, so checks made before this wait could see
        // empty fields.
        TestSupport.await(() -> fragment.et_username.getText().toString().equals("mybro"));
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /**
     * Reads the user back from the server, so assertions see what was saved rather than local
     * state.
     */
    private User serverMe() throws IOException {
        return service(DEVICE).getUser(me.id).execute().body().getData();
    }

    private void submit() {
        // The submit button ignores a second tap until the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void emptyUsernameIsRefusedAndSubmitStoresTheAnswerAndCloses() throws Exception {
        assertEquals("Old bio", fragment.et_bio.getText().toString());

        fragment.et_username.setText("");
        fragment.et_bio.setText("New bio");
        submit();
        // The refusal shows as an error on the username's input layout.
        assertEquals("Username is empty!", fragment.il_username.getError().toString());
        // After the main looper has run, the activity is still open and the server still holds
        // "Old bio", so the refused submit sent nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertEquals("Old bio", serverMe().bio);

        fragment.et_username.setText("newbro");
        submit();
        // Saving finishes asynchronously, and the activity closes only after it does; only then
        // are the local and server users checked.
        TestSupport.await(activity::isFinishing);
        assertEquals("newbro", UserPreferences.getUser().username);
        assertEquals("New bio", serverMe().bio);
    }

    @Test
    public void changePictureAsksForPermissionsThenPicksAndUploads() throws Exception {
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btn_change_profile_pic).performClick();
        // Changing the picture first asks for permissions; only the first requested permission is
        // checked.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // Robolectric records the request as a started activity; the picker is not started yet.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadow.getNextStartedActivity().getAction());
        assertNull(shadow.getNextStartedActivity());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric does not answer the request itself, so the callback is made here; each 0 is
        // PackageManager.PERMISSION_GRANTED.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0, 0});
        Intent picker = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, picker.getAction());

        Uri picture = Uri.parse("content://gallery.example/picture/1");
        // The content resolver serves three bytes for the picked URI, which stand in for the image
        // that is uploaded on submit.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));

        submit();
        TestSupport.await(activity::isFinishing);
        // The uploaded picture's URL is kept locally and must equal the one the server returns.
        assertTrue(UserPreferences.getUser().profile_pic.contains("/images/original/"));
        assertEquals(UserPreferences.getUser().profile_pic, serverMe().profile_pic);
    }

    @Test
    public void backAsksBeforeLeaving() {
        // Back does not close the editor straight away; it opens a SweetAlert dialog titled
        // "Changes Lost", and only its confirm button finishes the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Changes Lost", ((TextView) dialog.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertFalse(activity.isFinishing());

        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
    }
}
