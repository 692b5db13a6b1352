/*
 * List screen for brocodes: it installs a BrocodesAdapter, resets paging on refresh, and turns a
 * successful page response into new rows and the next offset.
 */
package com.branobex.brocode.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.adapter.BrocodesAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public abstract class RecyclerBrocodeBaseFragment extends RecyclerBaseFragment {

    public int userId;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Read before super.onViewCreated, which calls loadData, so userId is already set there;
        // it stays 0 without arguments or key.
        Bundle bundle = getArguments();
        if (bundle != null)
            userId = bundle.getInt("com.branobex.brocode.KEY_ID", 0);

        super.onViewCreated(view, savedInstanceState);

        adapter = new BrocodesAdapter(activity, new ArrayList<Brocode>(), placementId);
        recyclerView.setAdapter(adapter);
    }

    public void handleSuccessResponse(Response<BaseRestfulObject<List<Brocode>>> response) {

        isLoading = false;

        dismissProgressBar();
        swipeRefreshLayout.setRefreshing(false);

        handlePagination(response);
    }

    @Override
    public void refresh() {

        isLoading = false;

        // A new empty adapter replaces the old one, dropping loaded rows and its ad manager,
        // before loading restarts from offset 0.
        adapter = new BrocodesAdapter(activity, new ArrayList<Brocode>(), placementId);
        recyclerView.setAdapter(adapter);

        offset = 0;
        loadData();
    }

    private void handlePagination(Response<BaseRestfulObject<List<Brocode>>> response) {

        BaseRestfulObject<List<Brocode>> base = response.body();
        // A null body adds nothing and keeps the old offset, but the empty-state check still runs.
        if (base != null) {
            // getNext becomes the new offset; -1 stops scroll loading and turns the adapter's
            // footer off.
            offset = base.getNext();
            // getData must return an ArrayList for this cast to succeed.
            ArrayList<Brocode> tempList = (ArrayList) base.getData();

            if (tempList != null)
                adapter.addAll(tempList, offset);
        }

        handleRecyclerView();
    }
}
