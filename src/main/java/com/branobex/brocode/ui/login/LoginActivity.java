package com.branobex.brocode.ui.login;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.Device;
import com.branobex.brocode.model.User;
import com.branobex.brocode.network.ServiceFactory;
import com.branobex.brocode.preference.UserPreferences;
import com.branobex.brocode.util.AndroidIdUtil;
import com.branobex.brocode.util.DialogUtil;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Signs this device in and stores the answered user, then finishes with RESULT_OK. It shows only
 * a progress dialog while it waits; a failure shows the error dialog, whose OK closes the screen.
 */
public class LoginActivity extends AppCompatActivity {

    private SweetAlertDialog progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        progressBar = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressBar.getProgressHelper().setBarColor(ContextCompat.getColor(this, R.color.ACCENT));
        progressBar.setTitleText("Loading");
        progressBar.setCancelable(false);
        progressBar.show();

        login();
    }

    private void login() {
        ServiceFactory.getDefaultBrocodeService(AndroidIdUtil.getAndroidId(this))
                .login(Device.getInstance(this)).enqueue(new Callback<BaseRestfulObject<User>>() {
            @Override
            public void onResponse(Call<BaseRestfulObject<User>> call, Response<BaseRestfulObject<User>> response) {
                progressBar.dismiss();
                if (response.isSuccessful()) {
                    UserPreferences.setUser(response.body().getData());
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showError();
                }
            }

            @Override
            public void onFailure(Call<BaseRestfulObject<User>> call, Throwable t) {
                progressBar.dismiss();
                showError();
            }
        });
    }

    /**
     * The error dialog's OK closes the screen without a result.
     */
    private void showError() {
        DialogUtil.showErrorDialog(this, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog must not outlive the activity.
        if (progressBar != null && progressBar.isShowing())
            progressBar.dismiss();
        super.onDestroy();
    }
}
