package com.branobex.brocode.ui.donation;

import android.os.Bundle;
import android.widget.TextView;

import com.branobex.brocode.R;
import com.branobex.brocode.ui.base.BaseActivity;

/**
 * Shows the Bitcoin donation address as selectable text, so it can be copied.
 */
public class BitcoinAddressActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("DONATE BITCOIN");

        getLayoutInflater().inflate(R.layout.activity_donation_address, content_frame);
        ((TextView) findViewById(R.id.tv_address)).setText(R.string.bitcoin_address);
    }
}
