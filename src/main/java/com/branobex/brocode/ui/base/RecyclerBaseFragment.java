/*
 * Base for paged list screens: it inflates a shared list layout and sets up a vertical
 * RecyclerView with swipe-to-refresh. Once the view exists it shows the loading dialog and calls
 * loadData. Subclasses fetch pages in loadData and refresh, and scrolling near the end calls
 * loadData again while offset is positive and isLoading is false. handleFailedResponse and
 * handleRecyclerView switch between the list and an empty layout, which sets up a banner in the ad
 * version.
 */
package com.branobex.brocode.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.branobex.brocode.MyApplication;
import com.branobex.brocode.R;
import com.branobex.brocode.util.AdUtil;
import com.google.android.gms.ads.AdView;

public abstract class RecyclerBaseFragment extends BaseFragment {

    @BindView(R.id.adView)
    public AdView adBanner;

    @BindView(R.id.empty_ad_layout)
    public LinearLayout emptyAdLayout;

    @BindView(R.id.empty_layout)
    public LinearLayout emptyLayout;

    @BindView(R.id.rv_list)
    public RecyclerView recyclerView;

    public LinearLayoutManager manager;
    /**
     * Left null here; a subclass must assign it before handleRecyclerView runs.
     */
    public BaseRecyclerViewAdapter adapter;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    public String placementId;
    /**
     * Next-page offset; only a positive value lets scrolling fetch more.
     */
    public int offset = 0;

    @BindView(R.id.empty_textView)
    public TextView emptyTextView;

    /**
     * Blocks extra scroll-triggered loads; the response handlers clear it.
     */
    public boolean isLoading = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_generic_recycler_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Must run first: it sets activity and binds the views used below.
        super.onViewCreated(view, savedInstanceState);

        manager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        recyclerView.addOnScrollListener(recyclerViewOnScrollListener);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // The dialog is shown before the first load; the response handlers dismiss it.
        showProgressBar();
        loadData();
    }

    public RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // load the next page when the end of the list comes close
            int visibleItemCount = manager.getChildCount();
            int totalItemCount = manager.getItemCount();
            int firstVisibleItemPosition = manager.findFirstVisibleItemPosition();
            // Example: 7 rows visible from position 12 of 20 gives 7 + 2 + 12 = 21 > 20, so the
            // next page loads once a row within two of the end shows.
            if (!isLoading && (visibleItemCount + 2 + firstVisibleItemPosition) > totalItemCount
                    && offset > 0) {

                loadData();
            }
        }
    };

    public abstract void refresh();

    public abstract void loadData();

    public void handleFailedResponse() {
        isLoading = false;

        dismissProgressBar();
        // Stops the swipe spinner in case the request came from a pull to refresh.
        swipeRefreshLayout.setRefreshing(false);

        handleRecyclerView();
    }

    public void handleRecyclerView() {

        // An empty list hides the RecyclerView and shows the empty layout; without ads,
        // emptyAdLayout is hidden instead of setting up the banner.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);

            if (MyApplication.isAdVersion())
                AdUtil.setupBanner(adBanner);
            else
                emptyAdLayout.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

}
