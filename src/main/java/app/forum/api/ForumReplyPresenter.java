/*
 * Sends voteOnComment with the bound session id, user id and token, and takes no action on the
 * reply because both callback methods are empty. bind must run before execute. execute skips the
 * request, with no signal to the caller, when the context is null or the network is unavailable.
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

public class ForumReplyPresenter extends BasePresenter {
  @Inject
  public ForumReplyPresenter() {
  }

  @Inject
  DataRepository api;
  private String userId;
  private String token;
  private String sessionId;
  private Context context;

  public void bind(Context context, String sessionId, String userId, String token) {
    this.context = context;
    this.userId = userId;
    this.sessionId = sessionId;
    this.token = token;
  }

  public void execute() {
    if (context == null) {
      return;
    }
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      return;
    }

    api.voteOnComment(sessionId, userId, token)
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
