/*
 * Feeds a recycler view with brocode cards showing title, text, author, points and vote, share,
 * delete and badge controls, plus a footer row driven by the inherited showFooter flag. set_view
 * either sets the footer state or binds the card with one listener that dispatches on view id.
 * Vote taps switch the icons at once; votes and deletes then call the brocode service
 * asynchronously, and their callbacks change the model or list and rebind every row. The holder
 * compares the device id with the author's and reads the application-wide admin flag to decide
 * whether delete is shown.
 */
package com.branobex.brocode.ui.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.branobex.brocode.MyApplication;
import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.base.BaseRecyclerViewAdapter;
import com.branobex.brocode.ui.base.BaseViewHolder;
import com.branobex.brocode.util.AdUtil;
import com.branobex.brocode.util.AndroidIdUtil;
import com.branobex.brocode.util.IntentUtil;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BrocodesAdapter extends BaseRecyclerViewAdapter<Brocode, BaseViewHolder> {

    //Constructor
    public BrocodesAdapter(FragmentActivity activity, ArrayList<Brocode> list, String adPlacementId) {
        // adPlacementId goes to the base adapter, which also supplies the list, activity,
        // showFooter, isPositionFooter and getBrocodeService used below.
        super(activity, list, adPlacementId);
    }

    @Override
    public BaseViewHolder create_view(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_brocode, parent, false);
        // The activity becomes the holder's context, which bindToBrocode uses for the device id
        // lookup.
        return new BroCodeHolder(v, activity);
    }

    @Override
    protected void set_view(final Brocode brocode, BaseViewHolder viewholder, final int position) {
        // The cast holds because create_view makes a BroCodeHolder for every view type, footer
        // rows included.
        final BroCodeHolder holder = (BroCodeHolder) viewholder;
        // Footer rows use the same card layout: the card is hidden and only the footer view is
        // toggled.
        boolean isFooter = isPositionFooter(position);
        if (isFooter) {
            // footer row: hide the content and show the footer only when showFooter is set
            if (showFooter) {
                holder.cardView.setVisibility(View.GONE);
                holder.footer.setVisibility(View.VISIBLE);
            } else {
                // hide both the content and the footer
                holder.cardView.setVisibility(View.GONE);
                holder.footer.setVisibility(View.GONE);
            }
        } else {
            // A new listener per bind captures this row's brocode, holder and position, so taps on
            // a recycled holder act on the item it shows now.
            holder.bindToBrocode(brocode, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.item:
                            // Hands the whole list and this row's position to the detail screen.
                            IntentUtil.goToDetail(activity, brocode, false, list, position);
                            break;
                        case R.id.delete:
                            // Delete, both votes, share and featured load an interstitial first;
                            // opening the item and the classic badge do not.
                            AdUtil.loadInterstitial(activity, false, false, null);
                            // Retrofit calls onResponse for any HTTP reply, error codes included,
                            // so the row is dropped only on a success status.
                            getBrocodeService().deleteBrocode(brocode.id).enqueue(new Callback<BaseRestfulObject>() {
                                @Override
                                public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                    if (!response.isSuccessful()) return;
                                    Toast.makeText(activity, "Bro Code deleted!", Toast.LENGTH_SHORT).show();
                                    // Removes by equals, not by index, so the matching item is
                                    // removed even if positions shifted during the request; the
                                    // rebind then refreshes every captured position.
                                    list.remove(brocode);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(Call<BaseRestfulObject> call, Throwable t) {

                                }
                            });
                            break;
                        case R.id.up_vote:
                            AdUtil.loadInterstitial(activity, false, false, null);
                            // Icons change before the server answers; the rebind in either
                            // callback redraws them from brocode.upvoted and brocode.downvoted.
                            holder.upVote.setImageResource(R.drawable.ic_action_vote_up_filled);
                            holder.downVote.setImageResource(R.drawable.ic_action_feeling_shit);
                            getBrocodeService().upvote(brocode.id).enqueue(new Callback<BaseRestfulObject>() {
                                @Override
                                public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                    // Read before brocode.upvote runs, so the check compares the
                                    // count before and after. Example: 4 then 5 shows the toast.
                                    // An error status leaves the vote as it was.
                                    int originalPoints = brocode.points;
                                    // On success brocode.upvote gets the id and the device id, and
                                    // its return value is taken as the new points count.
                                    int points = !response.isSuccessful() ? originalPoints : brocode.upvote(brocode.id,
                                            AndroidIdUtil.getAndroidId(activity));
                                    if (originalPoints < points) {
                                        Toast.makeText(activity, "Brophied!", Toast.LENGTH_SHORT).show();
                                    }
                                    // Rebinds every row, so the points text and icons come from
                                    // the model rather than the icons set on tap.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
                                    // The vote was not sent: the rebind shows the icons as they were.
                                    notifyDataSetChanged();
                                }
                            });
                            break;
                        case R.id.down_vote:
                            AdUtil.loadInterstitial(activity, false, false, null);
                            // Mirror of the up vote: the outline up icon and the down icon stay
                            // until the callback's rebind redraws them.
                            holder.upVote.setImageResource(R.drawable.ic_action_vote_up);
                            holder.downVote.setImageResource(R.drawable.ic_action_vote_down);
                            getBrocodeService().downvote(brocode.id).enqueue(new Callback<BaseRestfulObject>() {
                                @Override
                                public void onResponse(Call<BaseRestfulObject> call, Response<BaseRestfulObject> response) {
                                    // Toast only when the count fell, e.g. 5 then 4; an error
                                    // status leaves the vote as it was.
                                    int originalPoints = brocode.points;
                                    // brocode.downvote gets the id and device id and returns the
                                    // new points count, e.g. 5 before and 4 after.
                                    int points = !response.isSuccessful() ? originalPoints : brocode.downvote(brocode.id,
                                            AndroidIdUtil.getAndroidId(activity));
                                    if (originalPoints > points) {
                                        Toast.makeText(activity, "Bro Code down voted!", Toast.LENGTH_SHORT).show();
                                    }
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFailure(Call<BaseRestfulObject> call, Throwable t) {
                                    // The vote was not sent: the rebind shows the icons as they were.
                                    notifyDataSetChanged();
                                }
                            });
                            break;
                        case R.id.share:
                            AdUtil.loadInterstitial(activity, false, false, null);
                            IntentUtil.shareBrocode(activity, brocode);
                            break;
                        case R.id.featured:
                            AdUtil.loadInterstitial(activity, false, false, null);
                            // The featured view is visible only when is_featured is set, so this
                            // runs only for featured items.
                            Uri uri = Uri.parse(brocode.featured_url);
                            IntentUtil.openInstagram(activity, uri);
                            break;
                        case R.id.classic:
                            // Opens the classic screen without passing this brocode.
                            IntentUtil.goToClassic(activity);
                            break;
                    }
                }
            });
        }
    }

    // View Holder
    static class BroCodeHolder extends BaseViewHolder {

        /**
         * Package-private so BrocodesAdapter$BroCodeHolder_ViewBinding can assign these fields
         * directly.
         */
        @BindView(R.id.title) TextView title;
        @BindView(R.id.code) TextView code;
        @BindView(R.id.up_vote) ImageView upVote;
        @BindView(R.id.down_vote) ImageView downVote;
        @BindView(R.id.share) ImageView share;
        @BindView(R.id.delete) ImageView delete;
        @BindView(R.id.points) TextView points;
        @BindView(R.id.item) CardView cardView;
        @BindView(R.id.footer) View footer;
        @BindView(R.id.featured) View featured;
        @BindView(R.id.classic) View classic;
        @BindView(R.id.username) TextView tvUserName;

        /**
         * Used only to fetch the device id when deciding whether delete is shown.
         */
        Context context;

        BroCodeHolder(View v, Context context) {
            super(v);
            this.context = context;
        }

        /**
         * Sets every view both ways because holders are recycled, footer rows included.
         * clickListener is the shared handler for every action.
         */
        void bindToBrocode(Brocode brocode, View.OnClickListener clickListener) {
            cardView.setVisibility(View.VISIBLE);
            footer.setVisibility(View.GONE);

            // A null upvoted gives the outline icon and any non-null value the filled one;
            // downvoted picks between its own pair the same way.
            if (brocode.upvoted == null) {
                upVote.setImageResource(R.drawable.ic_action_vote_up);
            } else {
                upVote.setImageResource(R.drawable.ic_action_vote_up_filled);
            }

            if (brocode.downvoted == null) {
                downVote.setImageResource(R.drawable.ic_action_feeling_shit);
            } else {
                downVote.setImageResource(R.drawable.ic_action_vote_down);
            }

            // Delete shows when the device id equals user_uuid or the admin flag is set; a null
            // user_uuid never equals a non-null id, so for a non-admin it stays hidden.
            if (!AndroidIdUtil.getAndroidId(context).equals(brocode.user_uuid)
                    && !MyApplication.isAdmin) {
                delete.setVisibility(View.GONE);
            } else {
                delete.setVisibility(View.VISIBLE);
            }

            if (brocode.is_featured) {
                featured.setVisibility(View.VISIBLE);
            } else {
                featured.setVisibility(View.GONE);
            }

            if (brocode.is_classic) {
                classic.setVisibility(View.VISIBLE);
            } else {
                classic.setVisibility(View.GONE);
            }

            // isEmpty covers both null and the empty string; otherwise a username of bro shows as
            // by bro.
            if (TextUtils.isEmpty(brocode.username)) {
                tvUserName.setVisibility(View.GONE);
            } else {
                tvUserName.setVisibility(View.VISIBLE);
                tvUserName.setText("by "+brocode.username);
            }

            title.setText(brocode.title);
            code.setText(brocode.description);
            // Plain concatenation, e.g. 5 becomes 5 points.
            points.setText(brocode.points + " points");

            // One listener goes on seven views, and its switch tells them apart by id, which is
            // why the card's id item appears among the cases.
            downVote.setOnClickListener(clickListener);
            upVote.setOnClickListener(clickListener);
            cardView.setOnClickListener(clickListener);
            share.setOnClickListener(clickListener);
            delete.setOnClickListener(clickListener);
            featured.setOnClickListener(clickListener);
            classic.setOnClickListener(clickListener);
        }
    }
}
