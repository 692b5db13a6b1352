package com.branobex.brocode.ui.home;

import android.os.Bundle;
import android.view.View;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.Brocode;
import com.branobex.brocode.ui.base.RecyclerBrocodeBaseFragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The feed: the server's bro codes, page by page from offset, on top of the shared recycler
 * fragment.
 */
public class HomeFragment extends RecyclerBrocodeBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Assigned before super.onViewCreated runs, so the first adapter already gets it.
        placementId = getString(R.string.home_fragment);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData() {
        isLoading = true;
        getBrocodeService().getBrocodes(offset).enqueue(new Callback<BaseRestfulObject<List<Brocode>>>() {
            @Override
            public void onResponse(Call<BaseRestfulObject<List<Brocode>>> call, Response<BaseRestfulObject<List<Brocode>>> response) {
                handleSuccessResponse(response);
            }

            @Override
            public void onFailure(Call<BaseRestfulObject<List<Brocode>>> call, Throwable t) {
                handleFailedResponse();
            }
        });
    }
}
