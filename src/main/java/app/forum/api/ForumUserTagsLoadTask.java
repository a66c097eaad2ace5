/*
 * Loads the tags attached to one forum user. init stores the context, user id and view; load then
 * checks the network, shows the user-tags progress and enqueues getForumUserTags for that id.
 * Callback results go to onUserTagsLoaded and errors to onUserTagsLoadFailed, each after hiding
 * progress. Every view call is skipped when no view was given.
 */
package app.forum.api;

import android.content.Context;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserTagList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;
import app.analytics.BasePresenter;
import ui.ForumUserTagsView;
import app.util.CycleAppUtils;
import javax.inject.Inject;

public class ForumUserTagsLoadTask extends BasePresenter {
    @Inject
    public ForumUserTagsLoadTask() {
    }

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;
    private Context context;
    private ForumUserTagsView view;
    /**
     * Passed as given to getForumUserTags; nothing here checks it for null or empty.
     */
    private String userId;

    private void showFailure(MayaStatus mayaStatus) {
        if (view != null) {
            view.hideUserTagsProgress();
            view.onUserTagsLoadFailed(mayaStatus);
        }
    }

    private void showTags(ForumUserTagList forumUserTagList) {
        if (forumUserTagList != null && view != null) {
            view.hideUserTagsProgress();
            view.onUserTagsLoaded(forumUserTagList);
        }
    }

    public void init(Context context, String userId, ForumUserTagsView view) {
        this.context = context;
        this.userId = userId;
        this.view = view;
    }

    public void load() {
        if (context == null) {
            return;
        }

        // Offline reports NETWORK_ERROR without touching progress, which has not been shown yet at
        // this point.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (view != null) {
                view.onUserTagsLoadFailed(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            }
            return;
        }
        if (view != null) {
            view.showUserTagsProgress();
        }

        apiService.getForumUserTags(userId).enqueue(new Callback<ForumUserTagList>() {
            @Override
            public void onFailure(Call<ForumUserTagList> call, Throwable t) {
                // Failures that never produced an HTTP response map to SERVER_ERROR.
                showFailure(errorMapper.createStatus(ErrorStatusType.SERVER_ERROR, context));
            }

            @Override
            public void onResponse(Call<ForumUserTagList> call, Response<ForumUserTagList> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showTags(response.body());
                } else {
                    // Any other reply, including a 2xx one with no body, gets its status from the
                    // parsed error body.
                    showFailure(errorMapper.parseErrorBody(response.errorBody()));
                }
            }
        });
    }
}
