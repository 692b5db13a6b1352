package com.branobex.brocode.ui.classic;

import android.os.Bundle;
import android.view.View;

import com.branobex.brocode.R;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.adapter.BrocodesAdapter;
import com.branobex.brocode.ui.base.RecyclerBaseFragment;

import java.util.ArrayList;

/**
 * Lists the classic bro codes ClassicsActivity hands over under "brocodes". They come from the
 * app's assets, so there is no server call and no further page.
 */
public class ClassicsFragment extends RecyclerBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, which calls loadData.
        placementId = getString(R.string.classics_fragment);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData() {
        ArrayList<Brocode> brocodes = getArguments().getParcelableArrayList("brocodes");
        adapter = new BrocodesAdapter(activity, brocodes, placementId);
        recyclerView.setAdapter(adapter);

        dismissProgressBar();
        handleRecyclerView();
    }

    /**
     * The list is already complete, so pulling only ends the refresh indicator.
     */
    @Override
    public void refresh() {
        swipeRefreshLayout.setRefreshing(false);
    }
}
