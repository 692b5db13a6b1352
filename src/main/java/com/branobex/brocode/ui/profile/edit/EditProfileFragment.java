/*
 * Lets the signed-in user edit their profile. When the view is created, it configures the
 * EasyImage picker and fetches the user whose id is stored in UserPreferences. A successful fetch
 * stores that user and copies its fields into the form. Submitting checks the username, writes
 * every field back into the same User object and posts it, with the picked image if there is one.
 * On success it saves the user the server returns and finishes the activity. Network errors show
 * an error dialog, and confirming the dialog after a failed initial fetch closes the screen.
 */
package com.branobex.brocode.ui.profile.edit;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.User;
import com.branobex.brocode.preference.UserPreferences;
import com.branobex.brocode.security.PermissionManager;
import com.branobex.brocode.ui.base.BaseFragment;
import com.branobex.brocode.util.DialogUtil;
import com.branobex.brocode.util.ImageLoader;
import com.branobex.brocode.util.ImageUtil;
import com.google.gson.Gson;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import pl.aprilapps.easyphotopicker.DefaultCallback;
import pl.aprilapps.easyphotopicker.EasyImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileFragment extends BaseFragment {

    @BindView(R.id.scrollView) NestedScrollView scrollView;
    @BindView(R.id.profile_pic) CircleImageView profile_pic;
    @BindView(R.id.il_username) TextInputLayout il_username;
    @BindView(R.id.et_username) EditText et_username;
    @BindView(R.id.il_bio) TextInputLayout il_bio;
    @BindView(R.id.et_bio) EditText et_bio;
    @BindView(R.id.il_email) TextInputLayout il_email;
    @BindView(R.id.et_email) EditText et_email;
    @BindView(R.id.il_website) TextInputLayout il_website;
    @BindView(R.id.et_website) EditText et_website;
    @BindView(R.id.il_ig) TextInputLayout il_ig;
    @BindView(R.id.et_ig) EditText et_ig;
    @BindView(R.id.il_snapchat) TextInputLayout il_snapchat;
    @BindView(R.id.et_snapchat) EditText et_snapchat;

    /**
     * Set by getUser and changed in place by submit. It stays null until the first fetch succeeds,
     * so submit depends on that fetch having completed.
     */
    private User user;
    /**
     * The photo chosen through EasyImage. While it is null, submit sends the profile without an
     * image part.
     */
    private File image;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Binds the annotated fields and click handlers to views in this layout, so a missing
        // required id fails here rather than later.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Limits the gallery to one image and names the folder the library uses for the images it
        // saves.
        EasyImage.configuration(activity).setAllowMultiplePickInGallery(false).setImagesFolderName("THE BRO CODE");

        // The fetch starts only after binding, because loadUI writes into the bound views.
        getUser();
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        // Reset errors.
        il_username.setError(null);
        il_username.setErrorEnabled(false);

        // Only the username is checked. Other fields may be empty and are sent as empty strings.
        if (et_username.getText().length() == 0) {
            il_username.setErrorEnabled(true);
            il_username.setError("Username is empty!");
        }

        // The layout's error state doubles as the check result. It was cleared above, so it is
        // enabled only if the check just failed. For example, an empty username scrolls to the
        // field and sends nothing.
        if (il_username.isErrorEnabled()) {
            scrollView.smoothScrollTo(il_username.getLeft(), il_username.getTop());
        } else {
            // Writes into the loaded User, so fields the form does not show, such as id and
            // profile_pic, are sent as they were loaded.
            user.username = et_username.getText().toString();
            user.bio = et_bio.getText().toString();
            user.email = et_email.getText().toString();
            user.website = et_website.getText().toString();
            user.instagram = et_ig.getText().toString();
            user.snapchat = et_snapchat.getText().toString();

            // Create user_data
            Gson gson = new Gson();
            String json = gson.toJson(user);
            // The whole User is serialized to JSON and sent as one part whose media type is
            // declared as multipart/form-data.
            RequestBody user_data = RequestBody.create(MediaType.parse("multipart/form-data"), json);

            final Call<BaseRestfulObject<User>> call;

            // Both callbacks dismiss the progress bar, so every path after this point hides it
            // again.
            showProgressBar();
            // Chooses between two postProfile overloads: one with the picked image converted by
            // ImageUtil, one with the user data alone.
            if (image != null) {
                call = getBrocodeService().postProfile(user.id, user_data, ImageUtil.parseToRequestBody(image));
            } else {
                call = getBrocodeService().postProfile(user.id, user_data);
            }

            call.enqueue(new Callback<BaseRestfulObject<User>>() {
                @Override
                public void onResponse(Call<BaseRestfulObject<User>> call, Response<BaseRestfulObject<User>> response) {
                    dismissProgressBar();
                    if (response.isSuccessful()) {
                        // The server's returned user, not the local edit, is what gets stored.
                        UserPreferences.setUser(response.body().getData());
                        activity.finish();
                    } else {
                        // Passing null keeps the dialog's default confirm handling, so the form
                        // stays open for another try.
                        DialogUtil.showErrorDialog(activity, null);
                    }
                }

                @Override
                public void onFailure(Call<BaseRestfulObject<User>> call, Throwable t) {
                    dismissProgressBar();
                    DialogUtil.showErrorDialog(activity, null);
                }
            });
        }
    }

    /**
     * Fetches by the id stored in UserPreferences instead of reading a stored User, then refreshes
     * the stored copy with the result.
     */
    private void getUser() {
        showProgressBar();
        getBrocodeService().getUser(UserPreferences.getUserId()).enqueue(new Callback<BaseRestfulObject<User>>() {
            @Override
            public void onResponse(Call<BaseRestfulObject<User>> call, Response<BaseRestfulObject<User>> response) {
                dismissProgressBar();
                if (response.isSuccessful()) {
                    user = response.body().getData();
                    UserPreferences.setUser(user);
                    loadUI();
                } else {
                    // Without a loaded user the form cannot be submitted, so confirming this error
                    // closes the screen.
                    DialogUtil.showErrorDialog(activity, new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            activity.finish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<BaseRestfulObject<User>> call, Throwable t) {
                dismissProgressBar();
                DialogUtil.showErrorDialog(activity, new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        activity.finish();
                    }
                });
            }
        });
    }

    /**
     * Copies the fetched user into the form. Here profile_pic is a URL string, so it goes through
     * the String overload of load100.
     */
    private void loadUI() {
        ImageLoader.load100(activity, profile_pic, user.profile_pic);
        et_username.setText(user.username);
        et_bio.setText(user.bio);
        et_email.setText(user.email);
        et_ig.setText(user.instagram);
        et_snapchat.setText(user.snapchat);
        et_website.setText(user.website);
    }

    @OnClick(R.id.btn_change_profile_pic)
    public void onChangeProfilePic() {
        // Only checks storage and camera permissions through PermissionManager. A chosen picture
        // comes back through onActivityResult.
        PermissionManager.check_storage_camera_permission(activity);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is offered to EasyImage, which reports picks, cancels and errors
        // through the callback below.
        EasyImage.handleActivityResult(requestCode, resultCode, data, activity, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                // Some error handling
                showToast(e.getMessage());
            }

            @Override
            public void onImagesPicked(List<File> imagesFiles, EasyImage.ImageSource source, int type) {
                // Multiple picking is turned off in onViewCreated, so only the first file is used.
                // An empty list leaves any earlier choice in place.
                if (imagesFiles.size() > 0) {
                    image = imagesFiles.get(0);
                    ImageLoader.load100(activity, profile_pic, image);
                }
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                //Cancel handling, you might wanna remove taken photo if it was canceled
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A cancelled camera capture can leave a photo file behind, and that file is
                    // deleted here.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(activity);
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Always asks for confirmation, whether or not anything was edited. Only the Yes button
        // closes the activity.
        DialogUtil.showWarningDialog(activity, "Changes Lost", "The changes you made will be lost. Are you sure you want to leave?",
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // This listener takes over the Yes button, so it dismisses the dialog
                        // itself before finishing the activity.
                        sweetAlertDialog.dismissWithAnimation();
                        activity.finish();
                    }
                });
    }
}
