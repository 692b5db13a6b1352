package com.branobex.brocode.ui.hallOfFame;

import android.os.Bundle;

import com.branobex.brocode.ui.base.BaseActivity;
import com.branobex.brocode.util.AdUtil;

/**
 * Hosts HallOfFameFragment, the server's best bro codes, together with an ad banner.
 */
public class HallOfFameActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdUtil.setupBanner(adView);

        setToolbarTitle("HALL OF FAME");

        placeFragment(new HallOfFameFragment());
    }
}
