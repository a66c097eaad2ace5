/*
 * Sends a voteOnTopic request with the bound user id and email, and does nothing with the reply.
 * bind must run before execute. execute returns quietly when there is no context or no network, so
 * callers get no sign that nothing was sent.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.network2.DataRepository;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.CycleAppUtils;
import javax.inject.Inject;

public class ForumEditPresenter extends BasePresenter {
  @Inject
  public ForumEditPresenter() {
  }

  @Inject
  DataRepository api;
  private String userId;
  private String email;
  private Context context;

  public void bind(Context context, String userId, String email) {
    this.context = context;
    this.userId = userId;
    this.email = email;
  }

  public void execute() {
    if (context == null) {
      return;
    }
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      return;
    }

    api.voteOnTopic(userId, email)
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
