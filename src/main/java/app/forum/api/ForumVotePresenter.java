/*
 * Sends postUnVoteTopic for the bound topic id and takes no action on the outcome, since both
 * callback methods are empty. bind must supply the context and id first. execute returns without
 * sending when the context is null or the network is unavailable, giving the caller no sign either
 * way.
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

public class ForumVotePresenter extends BasePresenter {
  @Inject
  public ForumVotePresenter() {
  }

  @Inject
  DataRepository api;
  private String topicId;
  private Context context;

  public void bind(Context context, String topicId) {
    this.context = context;
    this.topicId = topicId;
  }

  public void execute() {
    if (context == null) {
      return;
    }
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      return;
    }

    api.postUnVoteTopic(topicId)
        .enqueue(new Callback() {
          @Override
          public void onResponse(Call call, Response response) {

          }

          @Override
          public void onFailure(Call call, Throwable t) {

          }
        });
  }
}
