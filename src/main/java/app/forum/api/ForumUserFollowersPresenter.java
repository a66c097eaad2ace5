/*
 * init stores the context, user id, address and FollowerListView; load fills in the user id,
 * fetches the address through fetchUrl and reports to the view. A search-list page is read back as
 * a follower list by running it through Gson, so the view gets the type it expects. Progress is
 * shown only after the address and network checks pass, and both showFailure and showFollowers
 * hide it before reporting. init must run before load.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import contract.FollowerListView;

import com.google.gson.Gson;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumFollowerList;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumSearchList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

/**
 * Loads a page of a user's followers or followings from the address the caller gives, with the
 * "@user_id" placeholder replaced by the user's id.
 */
public class ForumUserFollowersPresenter extends BasePresenter {
    @Inject
    public ForumUserFollowersPresenter() {
    }

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;
    private Context context;
    private String userId;
    private String url;
    private FollowerListView view;

    private void showFailure(MayaStatus mayaStatus) {
        if (view != null) {
            view.hideProgress();
            view.onFailure(mayaStatus);
        }
    }

    private void showFollowers(ForumSearchList result) {
        if (view != null) {
            view.hideProgress();
            // The page holds "users" and "cursor", which a follower list reads the same way.
            Gson gson = new Gson();
            view.onFollowersLoaded(gson.fromJson(gson.toJson(result), ForumFollowerList.class));
        }
    }

    public void init(Context context, String userId, String url, FollowerListView view) {
        this.context = context;
        this.userId = userId;
        this.url = url;
        this.view = view;
    }

    public void load() {
        // Without a context or an address there is nothing to fetch, so load returns with no
        // callback to the view.
        if (context == null || url == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (view != null) {
                // onFailure is called directly here rather than through showFailure, because the
                // progress is not shown until after this check.
                view.onFailure(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            }
            return;
        }
        if (view != null) {
            view.showProgress();
        }

        // replace swaps every occurrence of the placeholder. For example, users/@user_id/followers
        // with user id 42 becomes users/42/followers, while a null id leaves an empty segment.
        apiService.fetchUrl(url.replace("@user_id", userId == null ? "" : userId))
                .enqueue(new Callback<ForumSearchList>() {
            @Override
            public void onFailure(Call<ForumSearchList> call, Throwable t) {
                showFailure(errorMapper.createStatus(ErrorStatusType.SERVER_ERROR, context));
            }

            @Override
            public void onResponse(Call<ForumSearchList> call, Response<ForumSearchList> response) {
                // A success code with no body is routed to showFailure, so the Gson conversion
                // never sees null.
                if (response.isSuccessful() && response.body() != null) {
                    showFollowers(response.body());
                } else {
                    showFailure(errorMapper.parseErrorBody(response.errorBody()));
                }
            }
        });
    }
}
