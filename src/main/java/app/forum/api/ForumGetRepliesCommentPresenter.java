/*
 * Stores the view, context, topic, comment and timestamp with fetchReplies; execute then sends one
 * fetchCommentByTime call through Retrofit and reports the result to the ForumCommentView. The
 * loading dialog opens only after the network check passes. Each outcome, a page or a mapped
 * error, hides the dialog before it is delivered, so a finished call never leaves it open.
 * fetchReplies must run before execute, because a null context makes execute return without doing
 * anything.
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

/**
 * Loads one page of the replies to a comment, older than the given timestamp ("0" for the
 * newest page).
 */
public class ForumGetRepliesCommentPresenter extends BasePresenter {
  @Inject
  public ForumGetRepliesCommentPresenter() {
  }

  @Inject
  DataRepository api;
  @Inject
  ErrorMapper errorMapper;
  private ForumCommentView view;
  private Context context;
  private String topicId;
  private String commentId;
  private String timestamp;

  /**
   * Only stores the arguments; no request goes out until execute runs.
   */
  public void fetchReplies(ForumCommentView view, Context context, String topicId, String commentId,
      String timestamp) {
    this.view = view;
    this.context = context;
    this.topicId = topicId;
    this.commentId = commentId;
    this.timestamp = timestamp;
  }

  public void execute() {
    if (context == null) {
      return;
    }
    // When offline, the error is shown before any loading dialog exists, so there is nothing to
    // hide.
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      if (view != null) {
        view.showErrorView(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
      }
      return;
    }

    if (view != null) {
      view.showLoadingDialog();
    }
    api.fetchCommentByTime(topicId, commentId, timestamp)
        .enqueue(new Callback<ForumCommentList>() {
          @Override
          public void onResponse(Call<ForumCommentList> call, Response<ForumCommentList> response) {
            // A successful status with an empty body is handled as an error, so onCommentsLoaded
            // never receives null.
            if (response.isSuccessful() && response.body() != null) {
              onSuccess(response.body());
            } else {
              onError(errorMapper.getErrorStatus(response.errorBody()));
            }
          }

          @Override
          public void onFailure(Call<ForumCommentList> call, Throwable t) {
            // A transport failure, such as a timeout, has no error body to read, so the two-line
            // server error text from the resources is shown instead.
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
