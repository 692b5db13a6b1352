package com.branobex.brocode.ui.list;

import android.os.Bundle;

import com.branobex.brocode.ui.base.BaseActivity;
import com.branobex.brocode.util.AdUtil;

/**
 * Followers (KEY_TYPE 0) or following (KEY_TYPE 1) of the user in KEY_ID, titled with KEY_TITLE.
 */
public class UserListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdUtil.setupBanner(adView);

        setToolbarTitle(getIntent().getStringExtra("com.branobex.brocode.KEY_TITLE"));

        // The fragment reads KEY_ID and KEY_TYPE from the same extras.
        UserListFragment fragment = new UserListFragment();
        fragment.setArguments(getIntent().getExtras());

        placeFragment(fragment);
    }
}
