/*
 * Lists badges in a recycler view, each drawn as a text badge image that opens a dialog with its
 * description and any rewards when tapped. The base adapter calls create_view to make a holder and
 * set_view to fill it for a position. Each holder keeps the activity as its context for the accent
 * color and the dialog.
 */
package com.branobex.brocode.ui.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import cn.nekocode.badge.BadgeDrawable;

import com.branobex.brocode.R;
import com.branobex.brocode.model.Badge;
import com.branobex.brocode.ui.base.BaseRecyclerViewAdapter;
import com.branobex.brocode.ui.base.BaseViewHolder;
import com.branobex.brocode.util.DialogUtil;

import java.util.ArrayList;

public class BadgesAdapter extends BaseRecyclerViewAdapter<Badge, BadgesAdapter.BadgeHolder> {

    public BadgesAdapter(FragmentActivity activity, ArrayList<Badge> list) {
        super(activity, list, "");
    }

    @Override
    protected BaseViewHolder create_view(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.viewholder_badge, parent, false);
        // The adapter's activity, not the parent's context, becomes the holder's context for the
        // color lookup and the dialog in bindToBadge.
        return new BadgeHolder(v, activity);
    }

    @Override
    protected void set_view(Badge badge, BadgesAdapter.BadgeHolder badgeHolder, int position) {
        badgeHolder.bindToBadge(badge);
    }

    static class BadgeHolder extends BaseViewHolder {

        @BindView(R.id.badge) ImageView badgeView;

        Context context;

        BadgeHolder(View v, Context context) {
            super(v);
            this.context = context;
        }

        void bindToBadge(final Badge badge) {
            // A new drawable on every bind, so a recycled holder never keeps the previous badge's
            // text.
            BadgeDrawable badgeDrawable = new BadgeDrawable.Builder().type(BadgeDrawable.TYPE_ONLY_ONE_TEXT)
                    .padding(10, 10, 10, 10, 10)
                    .badgeColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .text1(badge.name)
                    .build();
            badgeView.setImageDrawable(badgeDrawable);
            // The listener is replaced on each bind, so it captures the badge the holder shows
            // now.
            badgeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Appending an empty string makes a null description print as null instead of
                    // throwing; the rewards block is added only when reward is non-empty, e.g.
                    // description A and reward B give A, newline, Rewards:, newline, B.
                    String body = (badge.description + "")
                            + (TextUtils.isEmpty(badge.reward) ? "" : ("\nRewards:\n" + badge.reward));
                    DialogUtil.showTextDialog(context, badge.name, body);
                }
            });
        }
    }
}
