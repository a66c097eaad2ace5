/*
 * init stores the view, context, tag and cursor; load then sends one fetchTagByTime call whose
 * result goes to the TopicListView. Both outcomes pass through showFailure or showTopics. Each of
 * these hides the progress before it reports, and both skip the view when it is null. init must
 * run first, because a null context makes load return at once.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.sync.TopicListView;
import app.util.CycleAppUtils;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

/**
 * Loads one page of the topics filed under a tag, starting after the given cursor. The view's
 * progress, shown while the tag itself loaded, is hidden when the page arrives.
 */
public class ForumGetTagActivityPresenter extends BasePresenter {
    @Inject
    public ForumGetTagActivityPresenter() {
    }

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;
    private TopicListView view;
    private Context context;
    private String tagId;
    private String cursor;

    private void showFailure(MayaStatus mayaStatus) {
        if (view != null) {
            view.hideProgress();
            view.onTopicsError(mayaStatus);
        }
    }

    private void showTopics(ForumTopicList forumTopicList) {
        if (view != null) {
            view.hideProgress();
            // Every page from this presenter is passed to the view with the flag set to true.
            view.onTopicsLoaded(forumTopicList, true);
        }
    }

    public void init(TopicListView view, Context context, String tagId, String cursor) {
        this.view = view;
        this.context = context;
        this.tagId = tagId;
        // A null cursor becomes the empty string, so fetchTagByTime never receives null when the
        // first page is asked for.
        this.cursor = cursor == null ? "" : cursor;
    }

    public void load() {
        if (context == null) {
            return;
        }
        // Even offline, the failure goes through showFailure, so the progress the view may still
        // be showing is hidden.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            showFailure(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }

        apiService.fetchTagByTime(tagId, cursor).enqueue(new Callback<ForumTopicList>() {
            @Override
            public void onFailure(Call<ForumTopicList> call, Throwable t) {
                // A transport failure has no body to parse, so the generic server error status
                // built from the resources is used.
                showFailure(errorMapper.createStatus(ErrorStatusType.SERVER_ERROR, context));
            }

            @Override
            public void onResponse(Call<ForumTopicList> call, Response<ForumTopicList> response) {
                // A success code with an empty body counts as a failure, so onTopicsLoaded never
                // gets null.
                if (response.isSuccessful() && response.body() != null) {
                    showTopics(response.body());
                } else {
                    showFailure(errorMapper.parseErrorBody(response.errorBody()));
                }
            }
        });
    }
}
