/*
 * Loads one forum topic by id and shows it on a ForumTopicDetailView. init stores the view, the
 * context and topicId. load checks the network, shows a loading dialog and enqueues
 * getForumTopicDetail. Its callback unwraps the topic and passes it to onTopicLoaded, or passes an
 * ErrorMapper status to showErrorView.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import app.view.ForumTopicDetailView;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicDetailResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumTopicDetailPresenter extends BasePresenter
{
    @Inject
    public ForumTopicDetailPresenter() {
    }

    private Context context;
    private String topicId;
    private ForumTopicDetailView view;

    @Inject
    DataRepository service;

    @Inject
    ErrorMapper errorHandler;


    private void showError(MayaStatus error)
    {
        if(view != null) {
            view.hideProgressDialog();
            view.showErrorView(error);
        }
    }

    /**
     * If the wrapper holds no topic, nothing happens: the dialog stays open and no error is shown.
     */
    private void showTopic(ForumTopic topic)
    {
        if(view != null && topic != null) {
            view.hideProgressDialog();
            view.onTopicLoaded(topic);
        }
    }

    public void init(ForumTopicDetailView view, Context context, String topicId)
    {
        this.view = view;
        this.context = context;
        this.topicId = topicId;
    }

    public void load()
    {
        if(context == null)
            return;

        // Offline, the error view appears, but the loading dialog is neither opened nor closed.
        if(!CycleAppUtils.isNetworkAvailable(context)) {
            if(view  != null)
                view.showErrorView(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }

        // Every callback path closes this dialog through showTopic or showError, except a
        // successful reply whose topic is null.
        if(view != null)
            view.showLoadingDialog();

        // The request goes through getForumTopicDetail with topicId. The topic itself is taken from the
        // response wrapper via getTopic.
        service.getForumTopicDetail(topicId).enqueue(new Callback<ForumTopicDetailResponse>()
        {
            @Override
            public void onResponse(Call<ForumTopicDetailResponse> call, Response<ForumTopicDetailResponse> response)
            {
                if(response.isSuccessful() && response.body() != null)
                    showTopic(response.body().getTopic());
                else
                    showError(errorHandler.fromErrorBody(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ForumTopicDetailResponse> call, Throwable t) {
                // A transport failure yields a SERVER_ERROR status built with the context.
                showError(errorHandler.fromErrorType(ErrorStatusType.SERVER_ERROR, context));
            }
        });
    }
}
