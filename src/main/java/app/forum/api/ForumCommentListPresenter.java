/*
 * Loads the comments for one comment id and topic id and passes them to a ForumCommentView. attach
 * stores the view, context and ids, and must run before fetchComments. fetchComments checks the
 * context and the network, shows a loading dialog and enqueues fetchPostByTime on the injected
 * DataRepository. The Retrofit callback sends a successful non-null body to onSuccess. Any other
 * reply, or a transport failure mapped by the injected ErrorMapper, goes to onError, and both
 * handlers hide the dialog before reporting.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.forum.view.ForumCommentView;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumCommentList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumCommentListPresenter extends BasePresenter {
  @Inject
  public ForumCommentListPresenter() {
  }

  @Inject
  DataRepository api;
  @Inject
  ErrorMapper errorMapper;
  private String commentId;
  private String topicId;
  private ForumCommentView view;
  private Context context;

  public void attach(ForumCommentView view, Context context, String commentId, String topicId) {
    this.context = context;
    this.view = view;
    this.topicId = topicId;
    this.commentId = commentId;
  }

  public void fetchComments() {
    // Without attach there is no context for the network check, so the fetch is skipped with no
    // callback to the view.
    if (context == null) {
      return;
    }
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      view.showErrorView(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
      return;
    }

    if (view != null) {
      view.showLoadingDialog();
    }
    api.fetchPostByTime(commentId, topicId)
        .enqueue(new Callback() {
          @Override
          public void onResponse(Call call, Response response) {
            // An HTTP success whose body is null is routed to the error path along with non-2xx
            // replies.
            if (response.isSuccessful() && response.body() != null) {
              onSuccess((ForumCommentList) response.body());
            } else {
              onError(errorMapper.getErrorStatus(response.errorBody()));
            }
          }

          @Override
          public void onFailure(Call call, Throwable t) {
            // Every transport failure reports SERVER_ERROR, whatever the throwable was.
            onError(errorMapper.getStatus(ErrorStatusType.SERVER_ERROR, context));
          }
        });
  }

  private void onError(MayaStatus error) {
    if (view != null) {
      view.hideLoadingDialog();
      view.showErrorView(error);
    }
  }

  private void onSuccess(ForumCommentList result) {
    if (view != null) {
      view.hideLoadingDialog();
      view.onCommentsLoaded(result);
    }
  }
}
