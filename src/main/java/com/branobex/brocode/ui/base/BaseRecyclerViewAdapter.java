/*
 * Base list adapter that interleaves native ad rows with data items when the app is the ad
 * version. Subclasses build and fill item rows through create_view and set_view. This class maps
 * adapter positions to list indexes, picks view types, and binds ad rows from a NativeAdsManager
 * that is rebuilt on every page added through addAll. When no ad is loaded, an ad row shows a
 * fixed upgrade offer instead.
 */
package com.branobex.brocode.ui.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.branobex.brocode.MyApplication;
import com.branobex.brocode.R;
import com.branobex.brocode.network.BrocodeService;
import com.branobex.brocode.network.ServiceFactory;
import com.branobex.brocode.util.AndroidIdUtil;
import com.branobex.brocode.util.IntentUtil;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;

import java.util.ArrayList;

public abstract class BaseRecyclerViewAdapter<T, V extends BaseViewHolder>
        extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * Null until the first addAll; each addAll replaces it with a new manager.
     */
    public NativeAdsManager mAds;

    public FragmentActivity activity;
    public ArrayList<T> list;

    public final String placementId;

    public boolean showFooter;
    /**
     * Last paging offset passed to addAll; -1 turns the footer flag off.
     */
    public int offset = 0;

    protected final String TAG = this.getClass().getName();

    public final MyApplication myApp;

    public BaseRecyclerViewAdapter(FragmentActivity activity, ArrayList<T> list, String placementId) {
        this.activity = activity;
        this.list = list;
        this.placementId = placementId;
        this.myApp = (MyApplication) activity.getApplicationContext();
    }

    /**
     * Example: 12 items give 12 + (12 - 2) / 5 = 14 rows, with ads at positions 6 and 12. Integer
     * division makes the ad term 0 for sizes 0 and 1.
     */
    @Override
    public int getItemCount() {
        // With ads on, an ad row comes after the first six items and then after every five more.
        return (list == null) ? 0 : list.size() + (MyApplication.isAdVersion() ? (list.size() - 2) / 5 : 0);
    }

    @Override
    public void onBindViewHolder(final BaseViewHolder holder, final int position) {

        // view type 2 is a native ad row
        if (holder.getItemViewType() == 2) {

            // Before the first addAll, or while ads are still loading, the row shows the fallback
            // offer.
            if (mAds != null && mAds.isLoaded())
                ((AdHolder) holder).bindView(mAds.nextNativeAd());
            else
                ((AdHolder) holder).bindView(null);

        } else {

            // Each ad row before this position shifts the item's index in the list back by one.
            int index = MyApplication.isAdVersion() ? position - position / 6 : position;
            // For example, position 13 with ads on maps to index 13 - 13 / 6 = 11, since ad rows
            // sit at 6 and 12.
            T object = list.get(index);
            // The holder is cast to V, so create_view must return that type for non-ad rows.
            set_view(object, (V) holder, index);

        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        BaseViewHolder holder;

        if (viewType == 2) {
            View v = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.layout_native_ad_unit_list, parent, false);
            holder = new AdHolder(v, activity);
        } else
            holder = create_view(parent, viewType);

        return holder;
    }

    public void addAll(ArrayList<T> list, int offset) {

        this.offset = offset;
        showFooter = true;
        // An offset of -1 turns showFooter off; any other value turns it on.
        if (offset == -1)
            showFooter = false;

        // Pages are appended to the list object given to the constructor, so the caller sees the
        // same growing list.
        this.list.addAll(list);
        loadAds();
        notifyDataSetChanged();
    }

    private void loadAds() {

        if (MyApplication.isAdVersion()) {
            // Create the nativeAdsManager.
            mAds = new NativeAdsManager(activity, placementId, 5);
            mAds.loadAds(NativeAd.MediaCacheFlag.ALL);
        }
    }

    // 0 = normal item, 1 = footer, 2 = native ad on every sixth position
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;

        // Position 0 is always a normal item, so an ad row never comes first even though 0 % 6 ==
        // 0.
        if (position != 0) {
            if (isPositionFooter(position))
                viewType = 1;
            else if (position % 6 == 0 && MyApplication.isAdVersion())
                viewType = 2;
        }

        return viewType;
    }


    /**
     * The footer position is the slot right after the last row. For example, with 10 items and
     * no ads it is 10.
     */
    public boolean isPositionFooter(int position) {
        return position == getItemCount();
    }

    /**
     * Unlike BaseFragment, this builds a new service on every call.
     */
    protected BrocodeService getBrocodeService() {
        return ServiceFactory.getDefaultBrocodeService(AndroidIdUtil.getAndroidId(activity));
    }

    protected abstract BaseViewHolder create_view(ViewGroup parent, int viewType);

    /**
     * position receives the list index, not the adapter position.
     */
    protected abstract void set_view(T data, V holder, int position);

    static class AdHolder extends BaseViewHolder {

        Activity activity;

        @BindView(R.id.background_cover)
        ImageView mBackground;

        @BindView(R.id.native_ad_media)
        MediaView mAdMedia;

        @BindView(R.id.native_ad_body)
        TextView mAdSocialBody;

        @BindView(R.id.native_ad_title)
        TextView mAdSocialContext;

        @BindView(R.id.native_ad_call_to_action)
        Button mAdCallToAction;

        AdHolder(View view, Activity activity) {
            super(view);
            this.activity = activity;
        }

        /**
         * A null ad shows the upgrade offer and sends taps on the button or cover to
         * IntentUtil.goToPro. A real ad hides the cover, fills the texts from the ad and registers
         * the whole row for the ad's interaction handling.
         */
        void bindView(NativeAd ad) {

            if (ad == null) {
                mAdMedia.setVisibility(View.GONE);
                mBackground.setVisibility(View.VISIBLE);

                mAdSocialContext.setText("Limited offer! Very Important Bro Upgrade!!");
                mAdCallToAction.setText("UPGRADE NOW!");
                mAdSocialBody.setText("Ad Free and First 300 gets the VIB upgrade for life when accounts is released!");

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        IntentUtil.goToPro(activity);
                    }
                };

                mAdCallToAction.setOnClickListener(onClickListener);
                mBackground.setOnClickListener(onClickListener);
            } else {
                mAdMedia.setVisibility(View.VISIBLE);
                mBackground.setVisibility(View.GONE);

                mAdSocialContext.setText(ad.getAdSocialContext());
                mAdSocialBody.setText(ad.getAdBody());
                mAdCallToAction.setText(ad.getAdCallToAction());

                mAdMedia.setNativeAd(ad);
                ad.registerViewForInteraction(row);
            }

        }
    }
}
