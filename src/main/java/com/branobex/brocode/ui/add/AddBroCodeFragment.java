/*
 * Lets the user write a title and a text, submit them as a new Bro Code, and then move on to a
 * celebration screen. One click listener on the submit button checks both fields, builds a Brocode
 * from the text and the stored user details, and posts it. The button stays disabled while the
 * request is in flight. On success the server's copy replaces the local object,
 * CelebrationActivity opens with it, and this activity finishes. An error status or a failure
 * enables the button again and shows an error dialog.
 */
package com.branobex.brocode.ui.add;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.preference.UserPreferences;
import com.branobex.brocode.ui.base.BaseFragment;
import com.branobex.brocode.util.AdUtil;
import com.branobex.brocode.util.AndroidIdUtil;
import com.branobex.brocode.util.DialogUtil;
import com.google.android.gms.ads.AdView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddBroCodeFragment extends BaseFragment {

    @BindView(R.id.il_title) TextInputLayout ilTitle;
    @BindView(R.id.et_title) EditText etTitle;
    @BindView(R.id.il_description) TextInputLayout ilDescription;
    @BindView(R.id.et_description) EditText etDescription;
    @BindView(R.id.et_user_name) EditText etUser_name;
    @BindView(R.id.btn_submit) Button btn_submit;
    @BindView(R.id.Adbanner)
    AdView Adbanner;
    /**
     * Holds the draft while the post is in flight and the server's returned copy after success.
     * goToCelebrationScreen reads it, so it must be set before that call.
     */
    private Brocode brocode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_brocode, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup the banner ad
        AdUtil.setupBanner(Adbanner);

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressBar();
                // Both errors are cleared first so that the isErrorEnabled check below reflects
                // only this click's input. Without this, an earlier error would block every retry.
                ilTitle.setError(null);
                ilTitle.setErrorEnabled(false);
                ilDescription.setError(null);
                ilDescription.setErrorEnabled(false);

                if (etTitle.getText().length() == 0) {
                    ilTitle.setErrorEnabled(true);
                    ilTitle.setError("Title is empty!");
                }
                if (etDescription.getText().length() == 0) {
                    ilDescription.setErrorEnabled(true);
                    ilDescription.setError("The Bro Code is empty!");
                }

                // Both fields are checked before this return, so each empty field shows its own
                // error at once. For example, a filled title with an empty description shows only
                // the description error.
                if (ilTitle.isErrorEnabled() || ilDescription.isErrorEnabled()) {
                    dismissProgressBar();
                    return;
                }
                // Disabling the button before the request is sent stops a second tap from posting
                // a duplicate while the first is pending.
                btn_submit.setEnabled(false);
                brocode = new Brocode();
                brocode.description = etDescription.getText().toString();
                brocode.title = etTitle.getText().toString();
                brocode.username = UserPreferences.getUserDisplayName();
                brocode.user_id = UserPreferences.getUserId();
                brocode.user_uuid = AndroidIdUtil.getAndroidId(activity);

                getBrocodeService().postBrocode(brocode).enqueue(new Callback<BaseRestfulObject<Brocode>>() {
                    @Override
                    public void onResponse(Call<BaseRestfulObject<Brocode>> call, Response<BaseRestfulObject<Brocode>> response) {
                        dismissProgressBar();

                        if (response.isSuccessful()) {
                            // The celebration screen then gets the object the server returned
                            // rather than the local draft.
                            brocode = response.body().getData();
                            goToCelebrationScreen();
                        } else {
                            btn_submit.setEnabled(true);
                            DialogUtil.showErrorDialog(activity, null);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseRestfulObject<Brocode>> call, Throwable t) {
                        btn_submit.setEnabled(true);
                        dismissProgressBar();
                        DialogUtil.showErrorDialog(activity, null);
                    }
                });
            }
        };
        btn_submit.setOnClickListener(listener);

    }

    private void goToCelebrationScreen() {
        Intent intent = new Intent(activity, CelebrationActivity.class);
        // This key, "brocode", is the same one CelebrationFragment reads from its arguments.
        intent.putExtra("brocode", brocode);
        startActivity(intent);
        // Finishing closes the add screen, so going back from the celebration screen does not
        // return to the filled form.
        activity.finish();
    }
}
