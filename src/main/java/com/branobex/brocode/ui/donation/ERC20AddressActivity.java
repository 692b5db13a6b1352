package com.branobex.brocode.ui.donation;

import android.os.Bundle;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.ui.base.BaseActivity;

/**
 * Shows the ERC20 (Ethereum token) donation address as selectable text, so it can be copied.
 */
public class ERC20AddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("DONATE ERC20");

        getLayoutInflater().inflate(R.layout.activity_donation_address, content_frame);
        ((TextView) findViewById(R.id.tv_address)).setText(R.string.erc20_address);
    }
}
