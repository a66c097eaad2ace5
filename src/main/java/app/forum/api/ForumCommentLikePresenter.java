/*
 * Follows or unfollows a forum tag by id without reporting the outcome. init stores the context,
 * the id and the action. execute returns early with no context or no network; otherwise it picks
 * putForumFollowTags or deleteForumFollowTags and enqueues it with empty callbacks.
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

public class ForumCommentLikePresenter extends BasePresenter
{
    @Inject
    public ForumCommentLikePresenter() {
    }

    private Context context;
    private String id;
    private int action;

    @Inject
    DataRepository service;

    public void init(Context context, String id, int action)
    {
        this.context = context;
        this.id = id;
        this.action = action;
    }

    public void execute()
    {
        if(context == null)
            return;

        if(!CycleAppUtils.isNetworkAvailable(context))
            return;

        // Both branches below assign call, so it is never null when enqueued.
        Call<Object> call = null;

        // action 2 follows the tag. Every other value, including 0, unfollows it.
        if(this.action == 2)
            call = service.putForumFollowTags(id);
        else
            call = service.deleteForumFollowTags(id);

        call.enqueue(new Callback<Object>()
        {
            // Responses and failures are discarded, and the caller gets no signal.
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });
    }
}
