/*
 * Screen that places an AboutFragment through the base activity's placeFragment, then loads a
 * banner into the inherited adView.
 */
package com.branobex.brocode.ui.about;

import android.os.Bundle;

import com.branobex.brocode.ui.base.BaseActivity;
import com.branobex.brocode.util.AdUtil;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AboutFragment fragment = new AboutFragment();
        placeFragment(fragment);
        AdUtil.setupBanner(adView);
    }
}
