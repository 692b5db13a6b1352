/*
 * Builds the profile screen: after inflating activity_profile and binding its views, it installs
 * the toolbar as the action bar with an up arrow, hands the tab titles and the user id from the
 * launching intent to a ProfilePagerAdapter, and ties the tabs to the pager. The adapter created
 * in onCreate is also what onActivityResult refreshes, so onCreate must have run before a result
 * arrives.
 */
package com.branobex.brocode.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branobex.brocode.R;
import com.branobex.brocode.ui.adapter.ProfilePagerAdapter;

/**
 * Profile of the user whose id comes in "com.branobex.brocode.KEY_ID", as four tabs: profile, bro
 * codes, upvotes and downvotes.
 */
public class ProfileActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;

    @BindView(R.id.tabs)
    protected TabLayout tabs;

    /**
     * ProfileFragment's tiles switch this pager's page.
     */
    @BindView(R.id.pager)
    protected ViewPager pager;

    private ProfilePagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // Must follow setContentView: the bindings look the views up in the inflated layout, and
        // toolbar, tabs and pager stay null until then.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // A missing extra gives 0, which is passed on to the adapter unchanged.
        int user_id = getIntent().getIntExtra("com.branobex.brocode.KEY_ID", 0);

        adapter = new ProfilePagerAdapter(getSupportFragmentManager(),
                getResources().getStringArray(R.array.profile_tabs), user_id);
        pager.setAdapter(adapter);
        // Called after setAdapter so the tabs are built from the adapter's pages and then follow
        // the pager as it moves.
        tabs.setupWithViewPager(pager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home; it acts as back and is consumed,
        // while every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 2 is the edit profile screen (IntentUtil.goToEditProfile): show the saved changes.
        if (requestCode == 2)
            adapter.refreshProfile();
    }
}
