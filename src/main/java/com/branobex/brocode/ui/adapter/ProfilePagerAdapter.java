/*
 * Backs a four-tab pager that puts a ProfileFragment first, then MyBrocodesFragment,
 * UpvotesFragment and DownvotesFragment. Each fragment gets the same user id under one bundle key.
 * The adapter keeps a handle on the first tab's fragment so refreshProfile can make it reload the
 * user. getPageTitle indexes the caller's title array, so that array needs at least four entries.
 */
package com.branobex.brocode.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.branobex.brocode.ui.profile.DownvotesFragment;
import com.branobex.brocode.ui.profile.MyBrocodesFragment;
import com.branobex.brocode.ui.profile.ProfileFragment;
import com.branobex.brocode.ui.profile.UpvotesFragment;

public class ProfilePagerAdapter extends FragmentPagerAdapter {

    String[] title;
    private ProfileFragment profileFragment;

    int user_id;

    public ProfilePagerAdapter(FragmentManager fm, String[] title, int user_id) {
        super(fm);
        this.title = title;
        this.user_id = user_id;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        Bundle bundle = new Bundle();
        bundle.putInt("com.branobex.brocode.KEY_ID", this.user_id);
        // Positions outside 0 to 3 would return null; getCount keeps the pager within that range.
        switch (position) {
            case 0:
                // Kept so refreshProfile can reach it. A recreated activity's restored tab is kept
                // by instantiateItem instead.
                profileFragment = new ProfileFragment();
                profileFragment.setArguments(bundle);
                fragment = profileFragment;
                break;
            case 1:
                fragment = new MyBrocodesFragment();
                fragment.setArguments(bundle);
                break;
            case 2:
                fragment = new UpvotesFragment();
                fragment.setArguments(bundle);
                break;
            case 3:
                fragment = new DownvotesFragment();
                fragment.setArguments(bundle);
                break;
        }
        return fragment;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The base call either reuses a fragment the manager already holds or calls getItem, and
        // position 0 yields the ProfileFragment in both cases, so the field tracks the instance
        // the pager shows.
        Object item = super.instantiateItem(container, position);
        if (position == 0) {
            profileFragment = (ProfileFragment) item;
        }
        return item;
    }

    public void refreshProfile() {
        // Null until the pager has instantiated the first tab; until then the call does nothing.
        if (profileFragment != null) {
            profileFragment.getUser();
        }
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Throws ArrayIndexOutOfBoundsException when title has no entry for the position.
        return title[position];
    }

}
