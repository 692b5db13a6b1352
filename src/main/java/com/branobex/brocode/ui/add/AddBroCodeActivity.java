package com.branobex.brocode.ui.add;

import android.os.Bundle;

import com.branobex.brocode.ui.base.BaseActivity;

/**
 * Hosts AddBroCodeFragment, the form for posting a new Bro Code. The form has its own banner.
 */
public class AddBroCodeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("ADD BRO CODE");

        placeFragment(new AddBroCodeFragment());
    }
}
