package com.branobex.brocode.ui.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.branobex.brocode.security.PermissionManager;
import com.branobex.brocode.ui.base.BaseActivity;
import com.branobex.brocode.util.AdUtil;

/**
 * Hosts EditProfileFragment. Back goes to the fragment through BaseActivity; the picker's result
 * and the permission answer come here.
 */
public class EditProfileActivity extends BaseActivity {

    private EditProfileFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AdUtil.setupBanner(adView);

        fragment = new EditProfileFragment();
        placeFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker was started for this activity, so its result is handed on to the fragment,
        // which passes it to EasyImage.
        fragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.onRequestPermissionsResult(this, requestCode, grantResults);
    }
}
