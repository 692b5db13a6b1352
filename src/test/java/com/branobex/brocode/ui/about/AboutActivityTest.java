/*
 * Checks the about screen's texts and that its three link views start the expected intents. The
 * social app's package is installed into Robolectric's package manager, and the first link is then
 * expected to use that app's own URI form.
 */
package com.branobex.brocode.ui.about;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.branobex.brocode.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @Test
    public void showsTitleAndVersionAndItsLinksStartTheirIntents() {
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        shadowOf(activity.getPackageManager()).installPackage(facebook);
        ShadowActivity shadow = shadowOf(activity);

        assertEquals("Like, \u2764, and Email contact@developer.example",
                ((TextView) activity.findViewById(R.id.title)).getText().toString());
        assertEquals("v4.0.1", ((TextView) activity.findViewById(R.id.versions)).getText().toString());

        // getNextStartedActivity takes each started intent off the queue, so every click's check
        // sees only its own intent.
        activity.findViewById(R.id.facebook).performClick();
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/ExamplePage",
                shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.instagram).performClick();
        assertEquals("http://instagram.com/examplepage", shadow.getNextStartedActivity().getDataString());
        activity.findViewById(R.id.mail).performClick();
        // The mail click starts a chooser; the SENDTO intent inside EXTRA_INTENT carries the
        // mailto scheme and the address as its scheme-specific part.
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getScheme());
        assertEquals("contact@developer.example", mail.getData().getSchemeSpecificPart());
    }
}
