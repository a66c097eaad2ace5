/*
 * Follows or unfollows a forum user. bind stores the context, user id and mode. execute then
 * chooses postForumUserFollow or deleteForumUserFollow by mode and enqueues it with empty
 * callbacks, so success and failure look the same to the caller. Nothing is sent when the context
 * is null or the network is unavailable, and the mode is read only when execute runs.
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

public class ForumSubscribePresenter extends BasePresenter {
  @Inject
  public ForumSubscribePresenter() {
  }

  @Inject
  DataRepository api;
  private String userId;
  private int subscribeMode;
  private Context context;

  public void bind(Context context, String userId, int subscribeMode) {
    this.context = context;
    this.userId = userId;
    this.subscribeMode = subscribeMode;
  }

  public void execute() {
    if (context == null) {
      return;
    }
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      return;
    }

    final Call call;
    // Mode 1 follows the user. Any other value, including 0, unfollows.
    if (subscribeMode == 1) {
      call = api.postForumUserFollow(userId);
    } else {
      call = api.deleteForumUserFollow(userId);
    }

    call.enqueue(new Callback() {
      @Override
      public void onResponse(Call call, Response response) {

      }

      @Override
      public void onFailure(Call call, Throwable t) {

      }
    });
  }
}
