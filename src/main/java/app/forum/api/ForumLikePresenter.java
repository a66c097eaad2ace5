/*
 * Sends postUnVoteComment for the bound topic id. Both callback methods are empty, so the outcome
 * reaches no caller. bind supplies the context and id and must come first. execute returns without
 * sending when the context is null or the network is unavailable.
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

public class ForumLikePresenter extends BasePresenter {
  @Inject
  public ForumLikePresenter() {
  }

  private Context context;
  private String topicId;
  @Inject
  DataRepository api;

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

    api.postUnVoteComment(topicId)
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
