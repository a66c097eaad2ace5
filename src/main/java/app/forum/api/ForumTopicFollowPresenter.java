/*
 * Follows or unfollows a topic and only logs whether the reply was successful. init stores the
 * context, topicId and action. execute returns early without a context or a network, then enqueues
 * followTopic or unfollowTopic.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.util.AppLogger;
import app.util.CycleAppUtils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumTopicFollowPresenter extends BasePresenter
{
    @Inject
    public ForumTopicFollowPresenter() {
    }

    private Context context;
    private String topicId;
    private int action;

    @Inject
    DataRepository service;

    public void init(Context context, String topicId, int action)
    {
        this.context = context;
        this.topicId = topicId;
        this.action = action;
    }

    public void execute()
    {
        if(context == null)
            return;

        if(!CycleAppUtils.isNetworkAvailable(context))
            return;

        // Both branches assign call, so it is non-null at enqueue.
        Call<ResponseBody> call = null;

        // action 1 follows the topic. Any other value unfollows it.
        if(this.action == 1)
            call = service.followTopic(topicId);
        else
            call = service.unfollowTopic(topicId);

        call.enqueue(new Callback<ResponseBody>()
        {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Logs "true" or "false" under the class tag; the body is not read.
                AppLogger.logInfo("ForumTopicFollowPresenter", "" + response.isSuccessful());
            }

            // Transport failures are neither logged nor reported.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
