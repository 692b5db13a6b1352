package com.branobex.brocode.ui.list;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.branobex.brocode.R;
import com.branobex.brocode.model.BaseRestfulObject;
import com.branobex.brocode.model.User;
import com.branobex.brocode.ui.adapter.UserAdapter;
import com.branobex.brocode.ui.base.RecyclerBaseFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Paged list of the followers (type 0) or the followed users (type 1) of userId.
 */
public class UserListFragment extends RecyclerBaseFragment {

    public int userId;
    public int type;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // Read before super.onViewCreated, which already calls loadData.
        Bundle bundle = getArguments();
        if (bundle != null) {
            userId = bundle.getInt("com.branobex.brocode.KEY_ID", 0);
            type = bundle.getInt("com.branobex.brocode.KEY_TYPE", 0);
        }
        placementId = getString(R.string.user_list_fragment);

        super.onViewCreated(view, savedInstanceState);

        adapter = new UserAdapter(activity, new ArrayList<User>(), placementId);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        isLoading = true;
        Call<BaseRestfulObject<List<User>>> call = type == 0
                ? getBrocodeService().getFollowers(userId, offset)
                : getBrocodeService().getFollowing(userId, offset);
        call.enqueue(new Callback<BaseRestfulObject<List<User>>>() {
            @Override
            public void onResponse(Call<BaseRestfulObject<List<User>>> call, Response<BaseRestfulObject<List<User>>> response) {
                handleSuccessResponse(response);
            }

            @Override
            public void onFailure(Call<BaseRestfulObject<List<User>>> call, Throwable t) {
                handleFailedResponse();
            }
        });
    }

    @Override
    public void refresh() {
        isLoading = false;

        // Starts again from the first page in a new, empty adapter.
        adapter = new UserAdapter(activity, new ArrayList<User>(), placementId);
        recyclerView.setAdapter(adapter);

        offset = 0;
        loadData();
    }

    private void handleSuccessResponse(Response<BaseRestfulObject<List<User>>> response) {
        isLoading = false;

        dismissProgressBar();
        swipeRefreshLayout.setRefreshing(false);

        BaseRestfulObject<List<User>> base = response.body();
        if (base != null) {
            // Same paging as the bro code lists: next is the following offset, -1 on the last page.
            offset = base.getNext();
            ArrayList<User> tempList = (ArrayList) base.getData();

            if (tempList != null)
                adapter.addAll(tempList, offset);
        }

        handleRecyclerView();
    }
}
