/*
 * Tests AdUtil's interstitial count, driven from the launcher's hall-of-fame menu item while
 * signed in through TestSupport's server. The shared helper shows that the first 11 actions open
 * the screen at once with no ad. It then checks whether the 12th set AdUtil.mInterstitialAd.
 * Because the stub InterstitialAd never fills, its no-fill answer, posted to the main looper,
 * still opens HallOfFameActivity and clears the field. For a pro user, no ad is started and the
 * counter stays 0.
 */
package com.branobex.brocode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.branobex.brocode.R;
import com.branobex.brocode.TestSupport;
import com.branobex.brocode.model.User;
import com.branobex.brocode.preference.UserPreferences;
import com.branobex.brocode.ui.FullscreenActivity;
import com.branobex.brocode.ui.hallOfFame.HallOfFameActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdUtilTest {

    private User me;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        me = TestSupport.signInAsMe();
    }

    @After
    public void tearDown() {
        TestSupport.stopServer();
    }

    /** Opens the hall of fame from the launcher's menu 12 times; answers whether the 12th loaded an interstitial. */
    private static boolean twelfthLoadsAnInterstitial() {
        FullscreenActivity activity = Robolectric.buildActivity(FullscreenActivity.class).setup().get();
        for (int i = 1; i <= 11; i++) {
            shadowOf(activity).clickMenuItem(R.id.action_hall_of_fame);
            assertNull(AdUtil.mInterstitialAd);
            assertNotNull(shadowOf(activity).getNextStartedActivity());
        }
        shadowOf(activity).clickMenuItem(R.id.action_hall_of_fame);
        // Read before idling: the posted no-fill answer clears mInterstitialAd once the looper
        // runs.
        boolean loading = AdUtil.mInterstitialAd != null;
        // No ad ever loads: the failure hands on to the action, which still opens the screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HallOfFameActivity.class.getName(), next.getComponent().getClassName());
        assertNull(AdUtil.mInterstitialAd);
        return loading;
    }

    @Test
    public void everyTwelfthActionLoadsAnInterstitialAndGoesOn() {
        assertEquals(true, twelfthLoadsAnInterstitial());
    }

    @Test
    public void aProUserGetsNoInterstitial() {
        me.is_pro = true;
        UserPreferences.setUser(me);
        assertEquals(false, twelfthLoadsAnInterstitial());
        // After twelve actions the pro user's counter is still 0.
        assertEquals(0, AdUtil.counter);
    }
}
