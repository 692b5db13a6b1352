package com.branobex.brocode.ui.hallOfFame;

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
 * Lists the hall of fame, page by page from offset, in the order the server sends it (highest
 * points first).
 */
public class HallOfFameFragment extends RecyclerBrocodeBaseFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Set before super.onViewCreated, which builds the adapter with it.
        placementId = getString(R.string.hall_of_fame_fragment);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void loadData() {
        isLoading = true;
        getBrocodeService().getHallOfFame(offset).enqueue(new Callback<BaseRestfulObject<List<Brocode>>>() {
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
