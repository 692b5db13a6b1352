/*
 * Pages through a list of brocodes, making one DetailFragment per position with that item passed
 * as a Parcelable argument under the key brocode. The constructor keeps the caller's list object
 * rather than a copy, so getCount reflects its current size.
 */
package com.branobex.brocode.ui.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.detail.DetailFragment;

import java.util.ArrayList;
import java.util.List;

public class DetailPagerAdapter extends FragmentPagerAdapter {

    private List<Brocode> brocodes = new ArrayList<>();

    public DetailPagerAdapter(FragmentManager fm, List<Brocode> brocodes) {
        super(fm);
        this.brocodes = brocodes;
    }

    @Override
    public Fragment getItem(int position) {
        // The item travels in the arguments Bundle, so the fragment can be recreated from them.
        Bundle b = new Bundle();
        b.putParcelable("brocode", brocodes.get(position));
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int getCount() {
        return brocodes.size();
    }

}
