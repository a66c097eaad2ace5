/*
 * Loads bookmarked forum topics from getForumMyBookMark into a bookmark view. init takes the
 * context and view; load checks connectivity, shows progress and enqueues the request. Every
 * outcome reported to the view hides progress first, so the spinner is cleared on success, on
 * failure and when offline.
 */
package app.forum.api;

import android.content.Context;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;
import app.analytics.BasePresenter;
import ui.ForumBookmarkView;
import app.util.CycleAppUtils;
import javax.inject.Inject;

public class ForumTopicsLoadTask extends BasePresenter {
    @Inject
    public ForumTopicsLoadTask() {
    }

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;
    private Context context;
    private ForumBookmarkView view;

    private void showFailure(MayaStatus mayaStatus) {
        if (view != null) {
            view.hideProgress();
            view.showError(mayaStatus);
        }
    }

    private void showTopics(ForumTopicList forumTopicList) {
        if (forumTopicList != null && view != null) {
            view.hideProgress();
            view.onTopicsLoaded(forumTopicList);
        }
    }

    public void init(Context context, ForumBookmarkView forumBookmarkView) {
        this.context = context;
        this.view = forumBookmarkView;
    }

    /**
     * Without init the context is null, and load does nothing, not even an error callback.
     */
    public void load() {
        if (context == null) {
            return;
        }

        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (view != null) {
                view.hideProgress();
                view.showError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            }
            return;
        }
        // Progress is shown only once the request is certain to be sent.
        if (view != null) {
            view.showProgress();
        }

        apiService.getForumMyBookMark().enqueue(new Callback<ForumTopicList>() {
            @Override
            public void onFailure(Call<ForumTopicList> call, Throwable t) {
                // Transport failures map to a SERVER_ERROR status built with the stored context.
                showFailure(errorMapper.createStatus(ErrorStatusType.SERVER_ERROR, context));
            }

            @Override
            public void onResponse(Call<ForumTopicList> call, Response<ForumTopicList> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showTopics(response.body());
                } else {
                    // HTTP failures, and successful replies without a body, get their status from
                    // ErrorMapper parsing the error body.
                    showFailure(errorMapper.parseErrorBody(response.errorBody()));
                }
            }
        });
    }
}
