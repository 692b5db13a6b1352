/*
 * Shows the screen that follows a new Bro Code, with buttons to share it, rate the app, or open
 * the Facebook and Instagram pages. The Brocode comes from the fragment's arguments under the key
 * "brocode". With no arguments, the screen shows a toast and closes its activity instead of wiring
 * up the buttons.
 */
package com.branobex.brocode.ui.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branobex.brocode.R;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.base.BaseFragment;
import com.branobex.brocode.util.IntentUtil;

public class CelebrationFragment extends BaseFragment {

    @BindView(R.id.btn_share) Button btnShare;
    @BindView(R.id.btn_rate) Button btnRate;
    @BindView(R.id.btn_like_fb_page) Button btnLikeFbPage;
    @BindView(R.id.btn_follow_instagram) Button btnFollowInstagram;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_celebration, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle b = getArguments();

        if (b != null) {
            // Declared final so the click listener can capture it; only the share button uses it.
            final Brocode brocode = b.getParcelable("brocode");

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Branches on view id because one listener serves all four buttons.
                    switch (view.getId()) {
                        case R.id.btn_share:
                            IntentUtil.shareBrocode(activity, brocode);
                            break;

                        case R.id.btn_rate:
                            IntentUtil.rateApp(activity);
                            break;

                        case R.id.btn_like_fb_page:
                            IntentUtil.openFacebook(activity);
                            break;

                        case R.id.btn_follow_instagram:
                            IntentUtil.openInstagram(activity, null);
                            break;
                    }
                }
            };

            // OnClick listeners
            btnShare.setOnClickListener(listener);
            btnRate.setOnClickListener(listener);
            btnLikeFbPage.setOnClickListener(listener);
            btnFollowInstagram.setOnClickListener(listener);
        } else {
            // With no arguments there is no Brocode to share, so the screen confirms the add and
            // closes instead of showing the buttons.
            showToast("Bro Code added!");
            activity.finish();
        }
    }
}
