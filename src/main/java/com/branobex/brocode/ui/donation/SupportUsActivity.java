package com.branobex.brocode.ui.donation;

import android.os.Bundle;
import android.view.View;

import com.branobex.brocode.R;
import com.branobex.brocode.ui.base.BaseActivity;
import com.branobex.brocode.util.IntentUtil;

/**
 * Ways to support the app: donate Bitcoin, donate ERC20 tokens, or buy the pro edition.
 */
public class SupportUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolbarTitle("SUPPORT US");

        getLayoutInflater().inflate(R.layout.activity_support_us, content_frame);

        // One listener serves all three buttons, chosen by view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.btn_bitcoin:
                        IntentUtil.goToDonateBitcoin(SupportUsActivity.this);
                        break;

                    case R.id.btn_erc20:
                        IntentUtil.goToDonateERC20(SupportUsActivity.this);
                        break;

                    case R.id.btn_pro:
                        IntentUtil.goToPro(SupportUsActivity.this);
                        break;
                }
            }
        };

        findViewById(R.id.btn_bitcoin).setOnClickListener(listener);
        findViewById(R.id.btn_erc20).setOnClickListener(listener);
        findViewById(R.id.btn_pro).setOnClickListener(listener);
    }
}
