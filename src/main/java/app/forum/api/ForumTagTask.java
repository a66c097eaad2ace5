/*
 * Loads one forum tag's details for a view. init records the view, context and tag id; load then
 * checks the network, shows progress and enqueues the request. The callback ends in at most one of
 * two view methods: onTagLoaded for a usable body, or onTagError otherwise. Each is skipped when
 * the view is null.
 */
package app.forum.api;

import android.content.Context;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTag;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTagResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;
import app.analytics.BasePresenter;
import ui.ForumTagView;
import app.util.CycleAppUtils;
import javax.inject.Inject;

public class ForumTagTask extends BasePresenter {
    @Inject
    public ForumTagTask() {
    }

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;
    private ForumTagView view;
    private Context context;
    private String tagId;

    private void showFailure(MayaStatus mayaStatus) {
        if (view != null) {
            view.onTagError(mayaStatus);
        }
    }

    /**
     * A successful response whose tag detail is null reaches neither view method.
     */
    private void showTag(ForumTag forumTag) {
        if (view != null && forumTag != null) {
            view.onTagLoaded(forumTag);
        }
    }

    public void init(ForumTagView view, Context context, String tagId) {
        this.view = view;
        this.context = context;
        this.tagId = tagId;
    }

    public void load() {
        if (context == null) {
            return;
        }

        // When offline, the error goes straight to the view with a plain NETWORK_ERROR status,
        // before any progress has been shown.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (view != null) {
                view.onTagError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            }
            return;
        }
        if (view != null) {
            view.showProgress();
        }

        apiService.getForumTagDetailList(tagId).enqueue(new Callback<ForumTagResponse>() {
            @Override
            public void onFailure(Call<ForumTagResponse> call, Throwable t) {
                // Failures that never produced an HTTP response, such as a dropped connection, are
                // mapped by ErrorMapper to a SERVER_ERROR status.
                showFailure(errorMapper.createStatus(ErrorStatusType.SERVER_ERROR, context));
            }

            @Override
            public void onResponse(Call<ForumTagResponse> call, Response<ForumTagResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showTag(response.body().getTagDetail());
                } else {
                    // Non-2xx responses, and successful ones with no body, get a status parsed
                    // from the error body.
                    showFailure(errorMapper.parseErrorBody(response.errorBody()));
                }
            }
        });
    }
}
