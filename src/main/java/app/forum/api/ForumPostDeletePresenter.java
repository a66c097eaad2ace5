/*
 * Deletes a forum topic or comment by id. bind stores the context, id and type, and logs an
 * analytics event straight away, before any request is made. execute then picks the delete call by
 * type and enqueues it, taking no action on the reply. No request is sent when the context is null
 * or the network is unavailable.
 */
package app.forum.api;

import android.content.Context;

import analytics.AnalyticsEvents;
import app.analytics.BasePresenter;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumPostDeletePresenter extends BasePresenter {
  @Inject
  public ForumPostDeletePresenter() {
  }

  @Inject
  DataRepository api;
  @Inject
  ErrorMapper errorMapper;
  private String postId;
  private String topicType;
  private Context context;

  public void bind(Context context, String postId, String topicType) {
    this.context = context;
    this.postId = postId;
    this.topicType = topicType;
    // The event is logged on every bind, even if execute never runs or sends nothing.
    AnalyticsEvents.logFirebaseEvent(context, "forum_post_delete", null);
  }

  public void execute() {
    if (context == null) {
      return;
    }
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      return;
    }

    // The call is chosen first so both branches share the same enqueue below.
    final Call call;
    // topicType must be non-null. "CALL_FROM_TOPIC" deletes a topic, and any other value
    // deletes a comment.
    if (topicType.equals("CALL_FROM_TOPIC")) {
      call = api.deleteForumTopic(postId);
    } else {
      call = api.deleteForumComment(postId);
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
