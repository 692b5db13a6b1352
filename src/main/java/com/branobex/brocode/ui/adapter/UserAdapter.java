/*
 * Shows users as rows, each with a picture, a display name and either a follow or a following
 * button, and turns taps into follow changes or a profile visit. The base adapter calls
 * create_view to inflate a row and build a UserHolder, then set_view to fill it. set_view gives
 * the holder one click listener, which the holder attaches to the row and to both buttons. A
 * follow or unfollow changes the user's local followers list and redraws at once, then sends the
 * request. It undoes the local change if the call fails or returns an error status, with removeMe
 * as the shared remover.
 */
package com.branobex.brocode.ui.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.User;
import com.branobex.brocode.preference.UserPreferences;
import com.branobex.brocode.ui.base.BaseRecyclerViewAdapter;
import com.branobex.brocode.ui.base.BaseViewHolder;
import com.branobex.brocode.util.ImageLoader;
import com.branobex.brocode.util.IntentUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Iterator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserAdapter extends BaseRecyclerViewAdapter<User, UserAdapter.UserHolder> {

    public UserAdapter(FragmentActivity context, ArrayList<User> list, String placementId) {
        super(context, list, placementId);
    }

    @Override
    protected BaseViewHolder create_view(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is passed
        // only so that the layout's params are applied.
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_user, parent, false);
        return new UserHolder(v, activity);
    }

    @Override
    protected void set_view(final User user, UserHolder holder, int pos) {
        // One listener serves the row and both buttons and tells them apart by view id. It
        // captures this user, so each bound row acts on its own user's id.
        holder.bindToUser(user, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.button_follow:
                        // The current user is added to the local list before the request, so the
                        // redraw shows the follow before the server answers.
                        user.followers.add(UserPreferences.getUser());
                        notifyDataSetChanged();

                        // A successful response needs no work because the list was already
                        // updated; an error status takes the current user off again.
                        getBrocodeService().postUserFollow(user.id, "").enqueue(new Callback<BaseRestfulObject>() {
                            @Override
                            public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                if (!response.isSuccessful()) {
                                    removeMe(user);
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
                                // On failure the current user added above is taken off again
                                // and the rows are redrawn.
                                removeMe(user);
                                notifyDataSetChanged();
                            }
                        });

                        break;

                    case R.id.button_following:
                        // Unfollow calls the same endpoint with the same arguments as follow. The
                        // current user leaves the local list first so the follow button shows at
                        // once.
                        removeMe(user);
                        notifyDataSetChanged();

                        getBrocodeService().postUserFollow(user.id, "").enqueue(new Callback<BaseRestfulObject>() {
                            @Override
                            public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                // An error status adds the current user back to the list.
                                if (!response.isSuccessful()) {
                                    user.followers.add(UserPreferences.getUser());
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
                                // On failure the current user is added back to the list.
                                user.followers.add(UserPreferences.getUser());
                                notifyDataSetChanged();
                            }
                        });

                        break;

                    // A tap on the row outside the buttons opens this user's profile.
                    case R.id.user_row:
                        IntentUtil.goToProfile(activity, user.id);
                        break;
                }
            }
        });
    }

    /**
     * Takes the current user, and only that user, off the user's local followers list.
     */
    private static void removeMe(User user) {
        // Entries are matched by id, not by object identity, so every entry with the current
        // user's id is removed, not only the instance a follow added. Removing through the
        // iterator avoids the ConcurrentModificationException that removing from the list inside a
        // for-each loop would raise.
        int me = UserPreferences.getUserId();
        for (Iterator<User> it = user.followers.iterator(); it.hasNext(); )
            if (it.next().id == me) it.remove();
    }

    /**
     * The generated binding class fills the four annotated view fields. The activity is kept for
     * image loading.
     */
    static class UserHolder extends BaseViewHolder {

        @BindView(R.id.user_iv) CircleImageView profilePicView;
        @BindView(R.id.user_tv) TextView usernameView;
        @BindView(R.id.button_follow) TextView followButton;
        @BindView(R.id.button_following) TextView followingButton;

        Activity activity;

        UserHolder(View v, Activity activity) {
            super(v);
            this.activity = activity;
        }

        /**
         * Runs on every bind and sets every view state and listener again, so a recycled holder
         * keeps nothing from the user it showed before.
         */
        void bindToUser(User user, View.OnClickListener listener) {

            // Set Profile Pic
            ImageLoader.load100(activity, profilePicView, user.profile_pic);

            // Set username
            usernameView.setText(user.getDisplayName());

            // Set follower status
            if (user.isMe()) {
                // The current user's own row gets neither button, so users cannot follow
                // themselves from here. Every other row shows exactly one of the two buttons.
                followButton.setVisibility(View.GONE);
                followingButton.setVisibility(View.GONE);
            } else if (user.isFollowedByMe()) {
                followButton.setVisibility(View.GONE);
                followingButton.setVisibility(View.VISIBLE);
            } else {
                followButton.setVisibility(View.VISIBLE);
                followingButton.setVisibility(View.GONE);
            }

            // Listeners are set even on hidden buttons, but a GONE view gets no taps, so only the
            // visible button can fire.
            row.setOnClickListener(listener);
            followButton.setOnClickListener(listener);
            followingButton.setOnClickListener(listener);
        }
    }
}
