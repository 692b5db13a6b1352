/*
 * Base for the app's fragments: once the view exists it records the host activity and application
 * and binds annotated views. It then offers shared helpers for a lazily built network service, a
 * reusable loading dialog, short toasts and closing the activity. The activity field is only set
 * in onViewCreated, so every helper that uses it must run after that point.
 */
package com.branobex.brocode.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.branobex.brocode.MyApplication;
import com.branobex.brocode.R;
import com.branobex.brocode.network.BrocodeService;
import com.branobex.brocode.network.ServiceFactory;
import com.branobex.brocode.util.AndroidIdUtil;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

public abstract class BaseFragment extends Fragment {

    public FragmentActivity activity;
    protected final String TAG = this.getClass().getName();

    private SweetAlertDialog progressBar;
    public MyApplication myApp;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();
        myApp = (MyApplication) activity.getApplicationContext();
        ButterKnife.bind(this, view);
    }

    private BrocodeService brocodeService;

    /**
     * Builds the service once, keyed by this device's Android id, and returns the same instance on
     * later calls.
     */
    public BrocodeService getBrocodeService() {

        if (brocodeService == null)
            brocodeService = ServiceFactory.getDefaultBrocodeService(AndroidIdUtil
                    .getAndroidId(activity));

        return brocodeService;
    }

    public void onBackPressed() {
        // Finishes the host activity, letting any exit transition run first.
        activity.supportFinishAfterTransition();
    }

    public void showProgressBar() {
        // The dialog is built once and shown again on later calls, so its title and bar colour are
        // set only the first time.
        if (progressBar == null) {
            progressBar = new SweetAlertDialog(activity, SweetAlertDialog.PROGRESS_TYPE);
            progressBar.getProgressHelper().setBarColor(ContextCompat.getColor
                    (activity, R.color.ACCENT));
            progressBar.setTitleText("Loading");
        }
        progressBar.show();
    }

    public void dismissProgressBar() {
        if (progressBar != null && progressBar.isShowing())
            progressBar.dismiss();
    }

    public void showToast(String string) {
        Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        // Closes a still-visible loading dialog before the fragment goes away.
        dismissProgressBar();
        super.onDestroy();
    }
}
