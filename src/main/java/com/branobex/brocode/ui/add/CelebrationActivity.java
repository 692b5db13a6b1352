package com.branobex.brocode.ui.add;

import android.os.Bundle;

import com.branobex.brocode.ui.base.BaseActivity;
import com.branobex.brocode.util.AdUtil;

/**
 * Hosts CelebrationFragment after a post. The intent's extras, with the posted "brocode", become
 * the fragment's arguments.
 */
public class CelebrationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdUtil.setupBanner(adView);

        setToolbarTitle("BRO CODE ADDED!");

        CelebrationFragment fragment = new CelebrationFragment();
        fragment.setArguments(getIntent().getExtras());
        placeFragment(fragment);
    }
}
