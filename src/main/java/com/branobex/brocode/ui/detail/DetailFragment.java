/*
 * Shows one bro code's title, description, points, vote state, featured and classic links and
 * author card, and sends up and down votes. The record comes from the "brocode" argument; when the
 * host DetailActivity is in byBranch mode, the server copy replaces it before it is drawn. setUI
 * redraws every view from the brocode field, so each callback that changes that field or the vote
 * icons ends by calling setUI. Views are bound in onCreateView, which must run before
 * onViewCreated and before any call to setUI.
 */
package com.branobex.brocode.ui.detail;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.base.BaseFragment;
import com.branobex.brocode.util.AdUtil;
import com.branobex.brocode.util.AndroidIdUtil;
import com.branobex.brocode.util.IntentUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DetailFragment extends BaseFragment {
    @BindView(R.id.title)
    TextView titleView;

    @BindView(R.id.tv_description)
    TextView descriptionView;

    @BindView(R.id.tv_username)
    TextView usernameView;

    @BindView(R.id.tv_points)
    TextView pointsView;

    @BindView(R.id.img_upvote)
    ImageView upvoteButton;

    @BindView(R.id.img_downvote)
    ImageView downvoteButton;

    @BindView(R.id.view_click_to_see_more)
    View callToActionView;

    @BindView(R.id.linearLayout_featured_view)
    View featuredView;
    @BindView(R.id.linearLayout_classic_view)
    View classicView;

    @BindView(R.id.cv_username)
    CardView cvUsername;

    /**
     * The current record that setUI draws. In byBranch mode it is replaced by the fetched copy.
     */
    public Brocode brocode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        // Binding here fills the annotated fields before onViewCreated reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        brocode = getArguments().getParcelable("brocode");

        // The cast assumes the host is a DetailActivity. In byBranch mode the argument supplies
        // only the id and the full record is fetched. A missing body, such as on an error status,
        // or a network failure finishes the activity.
        if (((DetailActivity) activity).byBranch) {
            getBrocodeService().getBrocode(brocode.id).enqueue(new Callback<BaseRestfulObject<Brocode>>() {
                @Override
                public void onResponse(Call<BaseRestfulObject<Brocode>> call, Response<BaseRestfulObject<Brocode>> response) {
                    if (response != null && response.body() != null) {
                        brocode = response.body().getData();
                        ((DetailActivity) activity).brocodes.set(0, brocode);
                        setUI();
                    } else {
                        activity.finish();
                    }
                }

                @Override
                public void onFailure(Call<BaseRestfulObject<Brocode>> call, Throwable t) {
                    activity.finish();
                }
            });
        } else {
            setUI();
        }

        // One listener serves all five clickable views and dispatches on the view id.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.img_downvote:
                        AdUtil.loadInterstitial(activity, false, false, null);
                        // The icons change at once, before the server answers, and the callbacks
                        // later redraw them from the record through setUI.
                        upvoteButton.setImageResource(R.drawable.ic_upvote);
                        downvoteButton.setImageResource(R.drawable.ic_downvote);

                        getBrocodeService().downvote(brocode.id).enqueue(new Callback<BaseRestfulObject>() {
                            @Override
                            public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                // Points are copied before the local vote is applied. The toast
                                // shows only if the count actually dropped, e.g. 10 to 9. This
                                // runs for any HTTP response; an error status leaves the vote.
                                int oldPoint = brocode.points;
                                int newPoint = !response.isSuccessful() ? oldPoint : brocode.downvote(brocode.id, AndroidIdUtil.getAndroidId(activity));

                                if (oldPoint > newPoint) {
                                    Toast.makeText(activity, "Bro Code down voted!", Toast.LENGTH_SHORT).show();
                                }

                                setUI();
                            }

                            @Override
                            public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
                                // The vote was not sent: redraw the icons as they were.
                                setUI();
                            }
                        });
                        break;
                    case R.id.img_upvote:
                        AdUtil.loadInterstitial(activity, false, false, null);
                        // The selected drawables appear at once as feedback, and setUI redraws
                        // them from the record when the call ends.
                        upvoteButton.setImageResource(R.drawable.ic_upvote_selected);
                        downvoteButton.setImageResource(R.drawable.ic_downvote_selected);

                        getBrocodeService().upvote(brocode.id).enqueue(new Callback<BaseRestfulObject>() {
                            @Override
                            public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                // Works like downvote. On a successful response, the value
                                // returned by brocode.upvote becomes the new count, and the toast
                                // shows only if the count rose, e.g. 10 to 11. On an error status
                                // the count stays as it was.
                                int oldPoint = brocode.points;
                                int newPoint = !response.isSuccessful() ? oldPoint : brocode.upvote(brocode.id, AndroidIdUtil.getAndroidId(activity));

                                if (oldPoint < newPoint) {
                                    Toast.makeText(activity, "Brophied!", Toast.LENGTH_SHORT).show();
                                }

                                setUI();
                            }

                            @Override
                            public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
                                // The vote was not sent: redraw the icons as they were.
                                setUI();
                            }
                        });
                        break;
                    case R.id.linearLayout_featured_view:
                        AdUtil.loadInterstitial(activity, false, false, null);
                        // featured_url is parsed as given and handed to IntentUtil.openInstagram.
                        Uri uri = Uri.parse(brocode.featured_url);
                        IntentUtil.openInstagram(activity, uri);
                        break;

                    case R.id.linearLayout_classic_view:
                        IntentUtil.goToClassic(activity);
                        break;

                    case R.id.cv_username:
                        // A user_id of 0 leaves no profile to open, so the click is ignored.
                        if (brocode.user_id != 0) {
                            IntentUtil.goToProfile(activity, brocode.user_id);
                        }
                        break;
                }
            }
        };

        upvoteButton.setOnClickListener(listener);
        downvoteButton.setOnClickListener(listener);
        featuredView.setOnClickListener(listener);
        classicView.setOnClickListener(listener);
        cvUsername.setOnClickListener(listener);
    }

    private void setUI() {
        titleView.setText(brocode.title);
        descriptionView.setText(brocode.description);
        // Lets the description scroll inside its own TextView. It is set again on every redraw.
        descriptionView.setMovementMethod(new ScrollingMovementMethod());
        // A count of 12, for example, is shown as "12 points".
        pointsView.setText(brocode.points + " points");

        // A null upvoted shows ic_upvote, and any other value shows ic_upvote_selected.
        if (brocode.upvoted == null) {
            upvoteButton.setImageResource(R.drawable.ic_upvote);
        } else {
            upvoteButton.setImageResource(R.drawable.ic_upvote_selected);
        }

        // A null downvoted shows ic_downvote_selected, and any other value shows ic_downvote.
        if (brocode.downvoted == null) {
            downvoteButton.setImageResource(R.drawable.ic_downvote_selected);
        } else {
            downvoteButton.setImageResource(R.drawable.ic_downvote);
        }

        if (brocode.is_featured) {
            featuredView.setVisibility(View.VISIBLE);
        } else {
            featuredView.setVisibility(View.GONE);
        }

        if (brocode.is_classic) {
            classicView.setVisibility(View.VISIBLE);
        } else {
            classicView.setVisibility(View.GONE);
        }

        // A null or empty username hides the author card; otherwise the card shows "By " followed
        // by the username.
        if (!TextUtils.isEmpty(brocode.username)) {
            cvUsername.setVisibility(View.VISIBLE);
            usernameView.setText("By " + brocode.username);
        } else {
            cvUsername.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the description before the base back handling runs.
        descriptionView.setVisibility(View.INVISIBLE);
        super.onBackPressed();
    }
}
