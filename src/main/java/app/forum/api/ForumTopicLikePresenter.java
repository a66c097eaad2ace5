/*
 * Adds or removes a bookmark on a topic and ignores the outcome. init stores the context, topicId
 * and action. execute returns without notice when there is no context or no network, then enqueues
 * postForumBookMark or deleteForumBookMark with empty callbacks.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumTopicLikePresenter extends BasePresenter
{
    @Inject
    public ForumTopicLikePresenter() {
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

        // Each branch below assigns call, so enqueue never sees null.
        Call<Object> call = null;

        // action 1 bookmarks the topic. Any other value removes the bookmark.
        if(this.action == 1)
            call = service.postForumBookMark(topicId);
        else
            call = service.deleteForumBookMark(topicId);

        call.enqueue(new Callback<Object>()
        {
            // Neither success nor failure reaches the caller, so the UI cannot learn whether the
            // bookmark changed.
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}
