/*
 * Tests IntentUtil's external links with Robolectric's package-manager shadow. handles() registers
 * a fake activity whose VIEW filter takes a scheme, and optionally a host, so each test decides
 * which apps can open a link. next() reads the data of the next started intent. The first test
 * turns on activity checking, so starts that nothing resolves fail, and store links must use a URI
 * that some registered app opens. The second test adds a disabled, then enabled, Facebook package
 * and an Instagram handler, and checks whether app or web URIs are started.
 */
package com.branobex.brocode.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentUtilTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of this test's application's package manager; handles() and installPackage() register
     * apps through it.
     */
    private final ShadowPackageManager pm = shadowOf(app.getPackageManager());

    /** Lets the given package's activity open VIEW intents for the scheme (and host, when given). */
    private void handles(String pkg, String scheme, String host) throws Exception {
        ComponentName viewer = new ComponentName(pkg, pkg + ".Viewer");
        pm.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // A null port lets the filter match any port of the host.
        if (host != null) filter.addDataAuthority(host, null);
        pm.addIntentFilterForActivity(viewer, filter);
    }

    private String next(ShadowActivity shadow) {
        return shadow.getNextStartedActivity().getDataString();
    }

    @Test
    public void storeLinksFallBackToTheWebPageWhenNoStoreAppOpensThem() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // With checking on, Robolectric throws ActivityNotFoundException when an intent resolves
        // to no activity instead of just recording it.
        shadowOf(app).checkActivities(true);
        handles("org.browser", "http", null);

        IntentUtil.goToPro(activity);
        // Only a browser for http exists here, so the Pro app is opened through its http store
        // page.
        assertEquals("http://play.google.com/store/apps/details?id=com.branobex.brocode.pro", next(shadow));

        handles("com.android.vending", "market", null);
        // Once a market handler exists, rating uses the market: URI.
        IntentUtil.rateApp(activity);
        assertEquals("market://details?id=com.branobex.brocode", next(shadow));
    }

    @Test
    public void socialLinksOpenTheAppWhenInstalledElseTheWeb() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        // Checking is off in this test, so starts are recorded even when nothing resolves. With no
        // Facebook package, the web page is opened.
        IntentUtil.openFacebook(activity);
        assertEquals("https://www.facebook.com/SamplePage", next(shadow));
        IntentUtil.openInstagram(activity, null);
        Intent insta = shadow.getNextStartedActivity();
        assertEquals("http://instagram.com/_u/sampleaccount", insta.getDataString());
        // Without the Instagram app, the intent is not tied to any package.
        assertNull(insta.getPackage());

        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = false;
        pm.installPackage(facebook);
        IntentUtil.openFacebook(activity);
        // An installed but disabled Facebook still gets the web page.
        assertEquals("https://www.facebook.com/SamplePage", next(shadow));

        facebook.applicationInfo.enabled = true;
        pm.installPackage(facebook);
        handles("com.instagram.android", "http", "instagram.com");
        IntentUtil.openFacebook(activity);
        assertEquals("fb://facewebmodal/f?href=https://www.facebook.com/SamplePage", next(shadow));
        IntentUtil.openInstagram(activity, null);
        assertEquals("com.instagram.android", shadow.getNextStartedActivity().getPackage());

        IntentUtil.goToWeb(activity, "https://example.com/bro");
        // goToWeb starts the URL exactly as given.
        assertEquals("https://example.com/bro", next(shadow));
    }
}
