/*
 * Fetches a topic list through getForumUserActivity for one id and hands it to a ForumTopicView.
 * attach stores the context, id and view, and must come before fetchList. Without a network, the
 * view's progress is hidden and NETWORK_ERROR is reported at once. Otherwise the Retrofit callback
 * sends a successful non-null body to onSuccess, and sends an error reply or transport failure,
 * mapped by the injected ErrorMapper, to onError.
 */
package app.forum.api;

import android.content.Context;

import app.analytics.BasePresenter;
import app.forum.view.ForumTopicView;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopicList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumTopicFetchPresenter extends BasePresenter {
  @Inject
  public ForumTopicFetchPresenter() {
  }

  @Inject
  DataRepository api;
  @Inject
  ErrorMapper errorMapper;
  private String topicId;
  private ForumTopicView view;
  private Context context;

  public void attach(Context context, String topicId, ForumTopicView view) {
    this.context = context;
    this.topicId = topicId;
    this.view = view;
  }

  public void fetchList() {
    // With no context there is no network check and nothing is reported to the view.
    if (context == null) {
      return;
    }
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      if (view != null) {
        view.hideProgress();
        view.onFailure(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
      }

      return;
    }
    api.getForumUserActivity(topicId)
        .enqueue(new Callback() {
          @Override
          public void onResponse(Call call, Response response) {
            if (response.isSuccessful() && response.body() != null) {
              onSuccess((ForumTopicList) response.body());
            } else {
              onError(errorMapper.getErrorStatus(response.errorBody()));
            }
          }

          @Override
          public void onFailure(Call call, Throwable t) {
            // Every transport failure is reported as SERVER_ERROR, whatever the throwable was.
            onError(errorMapper.getStatus(ErrorStatusType.SERVER_ERROR, context));
          }
        });
  }

  private void onError(MayaStatus error) {
    if (view != null) {
      view.hideProgress();
      view.onFailure(error);
    }
  }

  private void onSuccess(ForumTopicList result) {
    // The callback only passes non-null bodies, so this check holds on that path; a null would
    // leave progress visible.
    if (result != null) {
      if (view != null) {
        view.hideProgress();
        view.onTopicsLoaded(result);
      }
    }
  }
}
