/*
 * Creates a new comment or updates an existing one, and reports the resulting comment or an error
 * to an ErrorListener. init stores the view, context, commentKey, commentId, email, topicId and
 * action. submit checks the context and the network, then uses action to select the request
 * builder and the endpoint. "POST_COMMENT" sends a ForumCommentRequest to addComment, keyed by
 * commentKey. "UPDATE_COMMENT" sends a ForumUpdateCommentRequest to updateComment, keyed by
 * commentId. The shared callback delivers a non-empty successful body to onCommentCreated and maps
 * every other outcome through ErrorMapper.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.request.comment.ForumCommentData;
import app.request.comment.ForumCommentRequest;
import app.request.comment.ForumUpdateCommentData;
import app.request.comment.ForumUpdateCommentRequest;
import app.view.ErrorListener;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentObject;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumCommentSubmitPresenter extends BasePresenter
{
    @Inject
    public ForumCommentSubmitPresenter() {
    }

    private Context context;
    private String commentKey;
    private String commentId;
    private String email;
    private String topicId;
    private String action;
    private ErrorListener view;

    @Inject
    DataRepository service;

    @Inject
    ErrorMapper errorHandler;

    /**
     * Both builders put email first and a list holding topicId, if there is one, second. A null
     * topicId therefore yields an empty list rather than a list with a null entry.
     */
    private ForumCommentRequest buildPostRequest()
    {
        List<String> images = new ArrayList<>();

        if(topicId != null)
            images.add(topicId);

        ForumCommentData data = new ForumCommentData(this.email, images);
        return new ForumCommentRequest(data);
    }

    private ForumUpdateCommentRequest buildUpdateRequest()
    {
        List<String> images = new ArrayList<>();

        if(topicId != null)
            images.add(topicId);

        ForumUpdateCommentData data = new ForumUpdateCommentData(email, images);
        return new ForumUpdateCommentRequest(data);
    }

    private void showError(MayaStatus status)
    {
        if(view != null)
            view.onError(status);
    }

    private void showComment(ForumCommentObject object)
    {
        if(view != null)
            view.onCommentCreated(object);
    }

    public void init(ErrorListener view, Context context, String commentKey, String commentId, String email, String topicId, String action)
    {
        this.context = context;
        this.commentKey = commentKey;
        this.email = email;
        this.commentId = commentId;
        this.topicId = topicId;
        this.action = action;
        this.view = view;
    }

    public void submit()
    {
        if(context == null )
            return;

        if(!app.util.CycleAppUtils.isNetworkAvailable(context)) {
            if(this.view != null)
                this.view.onError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }

        Call<ForumCommentObject> call = null;
        // action must be non-null here, because equals is called on it. Any string other than the
        // two names leaves call null, and submit then returns without notifying the view.
        if(action.equals("POST_COMMENT"))
        {
            ForumCommentRequest request = buildPostRequest();
            call = service.addComment(request, commentKey);
        }
        else if(action.equals("UPDATE_COMMENT"))
        {
            ForumUpdateCommentRequest request = buildUpdateRequest();
            call = service.updateComment(request, commentId);
        }

        if(call == null)
            return;

        call.enqueue(new Callback<ForumCommentObject>()
        {
            @Override
            public void onResponse(Call<ForumCommentObject> call, Response<ForumCommentObject> response)
            {
                // A success code with no body is treated as an error, so showComment never
                // receives null.
                if(response.isSuccessful() && response.body() != null)
                    showComment(response.body());
                else
                    showError(errorHandler.fromErrorBody(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ForumCommentObject> call, Throwable t) {
                // Transport failures have no error body, so a SERVER_ERROR status is built from
                // the context instead.
                showError(errorHandler.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }
}
