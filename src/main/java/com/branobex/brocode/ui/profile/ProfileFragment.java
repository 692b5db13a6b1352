/*
 * Shows one user's profile. It fetches the user by the id in its arguments and fills the picture,
 * name, bio, counters and badge list. It also sets up a button that either opens profile editing
 * or follows and unfollows. getUser() loads into the shared user field and loadUI() paints from
 * it, so every path that changes the user, such as a follow request or a saved username, ends by
 * calling one of them. When the loaded user has no username, a non-cancelable dialog built in
 * onViewCreated asks for one, and saveUsername() sends it. Counter taps switch pages of the
 * hosting ProfileActivity's pager or open follower lists.
 */
package com.branobex.brocode.ui.profile;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.User;
import com.branobex.brocode.preference.UserPreferences;
import com.branobex.brocode.ui.adapter.BadgesAdapter;
import com.branobex.brocode.ui.base.BaseFragment;
import com.branobex.brocode.ui.login.LoginActivity;
import com.branobex.brocode.util.DialogUtil;
import com.branobex.brocode.util.ImageLoader;
import com.branobex.brocode.util.IntentUtil;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.xiaofeng.flowlayoutmanager.FlowLayoutManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProfileFragment extends BaseFragment {

    @BindView(R.id.profile_content)
    NestedScrollView profile_content;
    @BindView(R.id.profilePic)
    CircleImageView profilePic;
    @BindView(R.id.postsLayout)
    LinearLayout postsLayout;
    @BindView(R.id.followersLayout)
    LinearLayout followersLayout;
    @BindView(R.id.followingLayout)
    LinearLayout followingLayout;
    @BindView(R.id.upvotesLayout)
    LinearLayout upvotesLayout;
    @BindView(R.id.downvotesLayout)
    LinearLayout downvotesLayout;
    @BindView(R.id.userNameView)
    TextView userNameView;
    @BindView(R.id.followButton)
    Button followButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.bioView)
    TextView bioView;
    @BindView(R.id.votesReceivedLayout)
    LinearLayout votesReceivedLayout;
    @BindView(R.id.websiteView)
    TextView websiteView;
    @BindView(R.id.instagramView)
    TextView instagramView;
    @BindView(R.id.snapchatView)
    TextView snapchatView;

    /**
     * Host activity, cast once in onViewCreated; the posts and vote counter taps drive its pager.
     */
    private ProfileActivity profileActivity;
    /**
     * Username dialog, built once by createAlert() and shown by showDialog() when the loaded user
     * has no username.
     */
    private AlertDialog dialog;
    /**
     * Input and error views inside the username dialog; the confirm handler reads them and
     * saveUsername() writes the error text.
     */
    private EditText etUsername;
    private TextView tvError;
    private BadgesAdapter adapter;

    /**
     * Id of the profile to show, read from the arguments under com.branobex.brocode.KEY_ID; 0 when
     * the key is absent.
     */
    private int user_id;
    /**
     * Last user returned by the server; null until the first successful getUser() response, yet
     * loadUI() and the follow requests dereference it.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the host is a ProfileActivity; any other host makes this cast throw
        // ClassCastException.
        profileActivity = (ProfileActivity) activity;

        // getArguments() must be set, since it is dereferenced directly.
        user_id = getArguments().getInt("com.branobex.brocode.KEY_ID", 0);

        // The request is only enqueued here; Retrofit runs its callback later on the main thread,
        // after createAlert() and the adapter below exist, and the callback uses both.
        getUser();

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.postsLayout:
                        // Pager pages 1, 2 and 3 are paired with the posts, upvotes and downvotes
                        // counters.
                        profileActivity.pager.setCurrentItem(1);
                        break;
                    case R.id.upvotesLayout:
                        profileActivity.pager.setCurrentItem(2);
                        break;
                    case R.id.downvotesLayout:
                        profileActivity.pager.setCurrentItem(3);
                        break;
                    case R.id.followersLayout:
                        // These read user_id from the arguments, so they work before the user
                        // has loaded.
                        IntentUtil.goToUserList(activity, 0, user_id, "Followers");
                        break;
                    case R.id.followingLayout:
                        IntentUtil.goToUserList(activity, 1, user_id, "Following");
                        break;
                    case R.id.followButton:

                        // The button's current text is its state: loadUI() and the branches below
                        // set it, so these strings must match those exactly.
                        if(followButton.getText().equals("Edit profile")){
                            IntentUtil.goToEditProfile(activity);
                        } else if(followButton.getText().equals("Follow")) {
                            // The button flips to Following before the request is sent; the reply
                            // then reloads the user, so the counts and the final state come from
                            // the server.
                            followButton.setBackgroundResource(R.drawable.popupbackground);
                            followButton.setTextColor(ContextCompat.getColor(activity, R.color.md_purple_200));
                            followButton.setText("Following");

                            getBrocodeService().postUserFollow(user.id, "").enqueue(new Callback<BaseRestfulObject>() {
                                @Override
                                public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                    // Retrofit calls onResponse for any HTTP reply, error statuses
                                    // included, so every reply reloads the profile.
                                    getUser();
                                }
                                @Override
                                public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
                                    // Not sent: the button shows the loaded user's state again.
                                    loadUI();
                                }
                            });
                        } else if(followButton.getText().equals("Following")){
                            // The same flip in the other direction, made before the request; the
                            // call is the same postUserFollow used for following.
                            followButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.md_purple_200));
                            followButton.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
                            followButton.setText("Follow");

                            getBrocodeService().postUserFollow(user.id, "").enqueue(new Callback<BaseRestfulObject>() {
                                @Override
                                public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                    getUser();
                                }
                                @Override
                                public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
                                    // Not sent: the button shows the loaded user's state again.
                                    loadUI();
                                }
                            });
                        }
                        break;
                    case R.id.btn_login_link:
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivityForResult(intent, 1);
                        break;
                }
            }
        };

        userNameView.setOnClickListener(onClickListener);
        postsLayout.setOnClickListener(onClickListener);
        upvotesLayout.setOnClickListener(onClickListener);
        downvotesLayout.setOnClickListener(onClickListener);
        followersLayout.setOnClickListener(onClickListener);
        followingLayout.setOnClickListener(onClickListener);
        followButton.setOnClickListener(onClickListener);

        // Empty text and error, so the input starts blank and the error line is invisible but
        // still takes its space.
        createAlert("", "");

        // The flow layout wraps badges onto new rows; auto-measure lets the list size itself to
        // its content.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        flowLayoutManager.setAutoMeasureEnabled(true);

        recyclerView.setLayoutManager(flowLayoutManager);
        // Starts empty; each successful getUser() fills it.
        adapter = new BadgesAdapter(activity, new ArrayList<>());

        recyclerView.setAdapter(adapter);
    }

    /**
     * Paints the views from the user field, so it needs a successful load first. A failed follow
     * request also calls it to undo the early button change.
     */
    private void loadUI() {

        ImageLoader.load100(getActivity(), profilePic, user.profile_pic);

        userNameView.setText(user.getDisplayName());

        if (!TextUtils.isEmpty(user.bio)) {
            bioView.setText(user.bio);
            bioView.setVisibility(View.VISIBLE);
        } else {
            bioView.setVisibility(View.GONE);
        }

        ((TextView) postsLayout.findViewById(R.id.count)).setText(String.valueOf(user.posts_count));
        ((TextView) postsLayout.findViewById(R.id.caption)).setText("Posts");

        ((TextView) upvotesLayout.findViewById(R.id.count)).setText(String.valueOf(user.upvotes_count));
        ((TextView) upvotesLayout.findViewById(R.id.caption)).setText("Upvotes");

        ((TextView) downvotesLayout.findViewById(R.id.count)).setText(String.valueOf(user.downvotes_count));
        ((TextView) downvotesLayout.findViewById(R.id.caption)).setText("Downvotes");

        ((TextView) followersLayout.findViewById(R.id.count)).setText(String.valueOf(user.followers_count));
        ((TextView) followersLayout.findViewById(R.id.caption)).setText("Followers");

        ((TextView) followingLayout.findViewById(R.id.count)).setText(String.valueOf(user.following_count));
        ((TextView) followingLayout.findViewById(R.id.caption)).setText("Following");

        // The block is hidden only when both received counts are 0. For example, 3 up and 0 down
        // keeps it as laid out.
        if(user.upvotes_received_count == 0 && user.downvotes_received_count == 0){
            votesReceivedLayout.setVisibility(View.GONE);
        }

        // These branches set the text that the click handler switches on. The user's own profile
        // gets Edit profile and keeps the layout's colours.
        if (user.isCurrentUser()) {
            followButton.setText("Edit profile");
        } else if (user.isFollowedByMe()) {
            followButton.setBackgroundResource(R.drawable.popupbackground);
            followButton.setTextColor(ContextCompat.getColor(activity, R.color.md_purple_200));
            followButton.setText("Following");
        } else {
            followButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.md_purple_200));
            followButton.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
            followButton.setText("Follow");
        }

    }

    /**
     * Fetches the user for user_id; on success it replaces user, the badges and the screen. A
     * non-success status or a network failure goes to handleError().
     */
    public void getUser() {
        getBrocodeService().getUser(user_id).enqueue(new Callback<BaseRestfulObject<User>>() {
            @Override
            public void onResponse(Call<BaseRestfulObject<User>> call, Response<BaseRestfulObject<User>> response) {

                if (response.isSuccessful()) {
                    user = response.body().getData();

                    // An empty or null username opens the dialog; loadUI() still runs below, so
                    // the profile is painted behind it.
                    if (TextUtils.isEmpty(user.username))
                        showDialog();

                    // Each load replaces the badges; null badges leave the list empty.
                    adapter.list.clear();
                    // adapter.list was cleared just above, so the badges are replaced rather than
                    // appended on each reload.
                    if(user.badges != null)
                        adapter.addAll((ArrayList) user.badges, -1);

                    loadUI();
                } else {
                    handleError();
                }
            }

            @Override
            public void onFailure(Call<BaseRestfulObject<User>> call, Throwable t) {
                handleError();
            }
        });
    }

    /**
     * Shows an error dialog whose confirm clears the stored user and closes the activity, leaving
     * the screen rather than showing an unloaded profile.
     */
    private void handleError() {
        DialogUtil.showErrorDialog(activity, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                UserPreferences.setUser(null);
                activity.finish();
            }
        });
    }

    /**
     * Sends the chosen name for the loaded user's id; the progress bar is dismissed on every
     * outcome.
     */
    private void saveUsername(String username) {
        showProgressBar();
        getBrocodeService().putUsername(user.id, username).enqueue(new Callback<BaseRestfulObject<User>>() {
            @Override
            public void onResponse(Call<BaseRestfulObject<User>> call, Response<BaseRestfulObject<User>> response) {
                dismissProgressBar();
                if (response.isSuccessful()) {
                    user = response.body().getData();
                    // The copy kept in UserPreferences is replaced with the server's reply.
                    UserPreferences.setUser(user);
                    dialog.dismiss();
                    loadUI();
                } else {
                    // Every non-success status is reported as a name clash, and the dialog stays
                    // open for another try.
                    tvError.setText("Username is already in use.");
                    tvError.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<BaseRestfulObject<User>> call, Throwable t) {
                dismissProgressBar();
                // On a network failure the username dialog remains open behind the error dialog.
                DialogUtil.showErrorDialog(activity, null);
            }
        });
    }

    /**
     * Builds the dialog once and keeps references to its input and error views. A non-empty text
     * pre-fills and selects the field, and a non-empty error shows a message.
     */
    private void createAlert(String text, String error) {

        // get the layout inflater
        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflate and set the layout for the dialog
        // Pass null as the parent view because its going in the dialog layout
        View dialogView = inflater.inflate(R.layout.dialog_input, null);

        etUsername = dialogView.findViewById(R.id.etUsername);
        tvError = dialogView.findViewById(R.id.tvError);

        if (!TextUtils.isEmpty(text)) {
            etUsername.setText(text);
            etUsername.setSelectAllOnFocus(true);
        }

        if (!TextUtils.isEmpty(error)) {
            tvError.setVisibility(View.VISIBLE);
            tvError.setText(error);
        } else {
            tvError.setVisibility(View.INVISIBLE);
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        // Not cancelable, so back or an outside tap cannot close it; only a successful save
        // dismisses it.
        dialogBuilder.setView(dialogView)
                .setTitle("Set Username!")
                .setCancelable(false)
                .setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Replaced in showDialog() so the dialog stays open on invalid input
                    }
                });

        dialog = dialogBuilder.create();
    }

    private void showDialog() {

        // show() must come first, because the dialog creates its buttons then and getButton()
        // returns null before that.
        dialog.show();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvError.setVisibility(View.INVISIBLE);
                // Only emptiness is checked: " " has length 1 and is sent. A taken name is caught
                // by the server's reply in saveUsername().
                if (etUsername.length() > 0) {
                    saveUsername(etUsername.getText().toString());
                } else {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText("Please fill in an username!");
                }
            }
        });
    }
}
