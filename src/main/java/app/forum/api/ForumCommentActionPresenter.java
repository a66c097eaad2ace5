/*
 * Posts a reply to a comment under a topic and hands the created comment, or an error, to an
 * ErrorListener. init must run first to supply the view, the context, the topic and comment ids,
 * and the token. submit checks for a context and a network, wraps the token in a request body and
 * enqueues replyToComment. The callback sends a non-empty successful body to onCommentCreated. Any
 * other response becomes an ErrorMapper status built from the error body, and a transport failure
 * becomes SERVER_ERROR.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.request.comment.ForumReplyCommentData;
import app.request.comment.ForumReplyCommentRequest;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import app.view.ErrorListener;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentObject;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumCommentActionPresenter extends BasePresenter
{
    @Inject
    public ForumCommentActionPresenter() {
    }

    private Context context;
    private String topicId;
    private String commentId;
    private String token;
    private ErrorListener view;

    @Inject
    DataRepository service;

    @Inject
    ErrorMapper errorHandler;

    /**
     * The request body carries only the token; the topic and comment ids travel as call arguments.
     */
    private ForumReplyCommentRequest buildRequest()
    {
        ForumReplyCommentData data = new ForumReplyCommentData(token);
        return new ForumReplyCommentRequest(data);
    }

    private void showError(MayaStatus status)
    {
        if(this.view != null)
            this.view.onError(status);
    }

    private void showComment(ForumCommentObject object)
    {
        if(this.view != null)
            this.view.onCommentCreated(object);
    }

    public void init(ErrorListener view, Context context, String topicId, String commentId, String token)
    {
        this.context = context;
        this.topicId = topicId;
        this.commentId = commentId;
        this.token = token;
        this.view = view;
    }

    public void submit()
    {
        if(context == null )
            return;

        // Unlike the callback errors, the offline error is built directly as NETWORK_ERROR without
        // going through the ErrorMapper.
        if(!CycleAppUtils.isNetworkAvailable(this.context)) {
            if(this.view != null)
                this.view.onError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }

        ForumReplyCommentRequest request = buildRequest();
        service.replyToComment(request, topicId, commentId).enqueue(new Callback<ForumCommentObject>()
        {
            @Override
            public void onResponse(Call<ForumCommentObject> call, Response<ForumCommentObject> response)
            {
                // An empty body on a success code goes to the error branch, so showComment never
                // gets null. With a success code, Retrofit's errorBody is null, and that null is
                // what the ErrorMapper receives.
                if(response.isSuccessful() && response.body() != null)
                    showComment(response.body());
                else
                    showError(errorHandler.fromErrorBody(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ForumCommentObject> call, Throwable t) {
                showError(errorHandler.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }
}
