package com.branobex.brocode.ui.profile;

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
 * Lists the posts downvoted by userId, page by page from offset, on top of the shared recycler
 * fragment.
 */
public class DownvotesFragment extends RecyclerBrocodeBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // Assigned before super.onViewCreated runs, so it is already set for anything that method
        // does.
        placementId = getString(R.string.downvotes_fragment);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData() {
        // Marks a load in flight. Success and failure are both passed to the base handlers.
        isLoading = true;
        getBrocodeService().getMyDownvotes(userId, offset).enqueue(new Callback<BaseRestfulObject<List<Brocode>>>() {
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
