/*
 * Checks the three buttons of the support screen. Two of them start address screens, and each is
 * opened here to read the address it shows. The third starts an intent whose data is the store
 * page of the pro package. No server is used.
 */
package com.branobex.brocode.ui.donation;

import android.app.Activity;
import android.content.Intent;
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
public class SupportUsActivityTest {

    /** Checks the intent opens the given screen, opens it and answers the address it shows. */
    private static String address(Class<? extends Activity> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity opened = Robolectric.buildActivity(screen, intent).setup().get();
        return ((TextView) opened.findViewById(R.id.tv_address)).getText().toString();
    }

    @Test
    public void buttonsOpenTheAddressScreensAndTheProStorePage() {
        SupportUsActivity activity = Robolectric.buildActivity(SupportUsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.btn_bitcoin).performClick();
        assertEquals("YOUR_BITCOIN_ADDRESS", address(BitcoinAddressActivity.class, shadow.getNextStartedActivity()));
        activity.findViewById(R.id.btn_erc20).performClick();
        assertEquals("YOUR_ERC20_ADDRESS", address(ERC20AddressActivity.class, shadow.getNextStartedActivity()));
        activity.findViewById(R.id.btn_pro).performClick();
        // Only the data URI is checked for the store button; no activity class is asserted.
        assertEquals("market://details?id=com.branobex.brocode.pro", shadow.getNextStartedActivity().getDataString());
    }
}
