/*
 * Keeps a forum post draft in the local database and submits it to the server. configure sets the
 * context, author, title, tags, mode, draft id and view, and must run first. buildDraft wraps the
 * title and tags in a CreatePostRequest. saveDraft serializes that request with the injected Gson
 * and inserts a new row when draftId is -1, or updates the existing row otherwise. submit saves,
 * then sends the same request as an edit in mode 7 or as a new post, and the callback clears the
 * stored draft on success or on an adult-content rejection.
 */
package app.forum.api;

import android.content.ContentValues;
import android.content.Context;
import android.widget.Toast;

import app.analytics.BasePresenter;
import app.database.DatabaseFacade;
import app.network.api.ErrorMapper;
import app.network2.DataRepository;
import app.util.CycleAppUtils;
import prefs.PreferenceUtils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumTopic;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import app.forum.view.ForumDraftView;
import app.request.forum.CreatePostRequest;
import app.request.forum.ForumPostPayload;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import javax.inject.Inject;

public class ForumDraftPresenter extends BasePresenter {
  @Inject
  public ForumDraftPresenter() {
  }

  @Inject
  DataRepository api;
  @Inject
  ErrorMapper errorMapper;
  @Inject
  com.google.gson.Gson gson;
  private Context context;
  private String email;
  private String title;
  private List tags;
  private int mode;
  /**
   * -1 means the draft is not stored yet; saveDraft records the new row id on insert, and
   * clearDraft sets it back to -1 after deleting.
   */
  private int draftId;
  private ForumDraftView view;
  private String userId;

  private CreatePostRequest buildDraft() {
    // Only the title goes into the content list, so a null title yields an empty list.
    List<Object> postContentList = new ArrayList<>();
    if (title != null) {
      postContentList.add(title);
    }
    // The timestamp is read on every build, so the request saved locally and the one sent in
    // submit are built separately.
    ForumPostPayload payload =
        new ForumPostPayload(userId, email, 1, CycleAppUtils.todayEpochSeconds(), postContentList,
            tags, "");
    return new CreatePostRequest(payload);
  }

  private void onError(MayaStatus error) {
    if (view != null) {
      // Only this status deletes the saved draft before the view is told; every other error keeps
      // it.
      if (error != null && error.getStatusType() == ErrorStatusType.POST_UNACCEPTABLE_ADULT) {
        clearDraft();
      }
      view.onPostFailed(error);
    }
  }

  private void onSuccess(ForumTopic result) {
    // A null topic skips the toast and the draft cleanup, but the view still gets onTagsSubmitted.
    if (result != null) {
      // Mode 1 shows the submitted message; every other mode, including 7 used for edits, shows
      // the edited message.
      if (mode == 1) {
        Toast.makeText(context, context.getString(R.string.PostSubmittedSuccess), Toast.LENGTH_SHORT)
            .show();
      } else {
        Toast.makeText(context, context.getString(R.string.PostEditedSuccess), Toast.LENGTH_SHORT)
            .show();
      }
      clearDraft();
    }
    if (view != null) {
      view.onTagsSubmitted();
    }
  }

  public void clearDraft() {
    try {
      // Only positive ids are deleted, so -1 and 0 both skip the delete; resetting to -1 makes a
      // second call a no-op.
      if (draftId > 0) {
        // The row is keyed by the active account in preferences, not by the email passed to
        // configure.
        String email = PreferenceUtils.getString(context, "ActiveAccount", "");
        DatabaseFacade dbObj = new DatabaseFacade();
        dbObj.deleteForumDraft(context, email, draftId);
        draftId = -1;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public int getDraftId() {
    return draftId;
  }

  public int saveAndGetId() {
    // Returns -1 without saving when configure has not supplied a context.
    if (context == null) {
      return -1;
    }
    saveDraft();
    return getDraftId();
  }

  public void saveDraft() {
    try {
      String email = PreferenceUtils.getString(context, "ActiveAccount", "");
      CreatePostRequest postRequest = buildDraft();
      ContentValues values = new ContentValues();
      values.put("emailId", email);
      values.put("ForumDraftTopicJSON", gson.toJson(postRequest));
      DatabaseFacade databaseFacade = new DatabaseFacade();
      // -1 inserts and records the returned row id narrowed to int; any other value, including 0,
      // updates that row.
      if (draftId == -1) {
        draftId = (int) databaseFacade.insertForumDraft(context, values);
      } else {
        databaseFacade.updateForumDraft(context, email, draftId, values);
      }
    } catch (Exception e) {
      // Database or serialization errors are printed and swallowed, leaving draftId as it was.
      e.printStackTrace();
    }
  }

  public void configure(Context context, String uid, String email, String title, int draftId,
      List tags, int mode, ForumDraftView view) {
    this.context = context;
    this.userId = uid;
    this.email = email;
    this.title = title;
    this.draftId = draftId;
    this.tags = tags;
    this.mode = mode;
    this.view = view;
  }

  public void submit() {
    if (context == null) {
      return;
    }
    if (!CycleAppUtils.isNetworkAvailable(context)) {
      if (view != null) {
        // Offline, NETWORK_ERROR is reported and the method returns before saving, so nothing is
        // written locally.
        view.onPostFailed(new MayaStatus(ErrorStatusType.NETWORK_ERROR, ""));
      }

      return;
    }
    // saveDraft can replace a -1 draftId with the new row id, and that updated id is what mode 7
    // sends to updatePostForTopic.
    saveDraft();
    CreatePostRequest postRequest = buildDraft();
    Call call;
    if (mode == 7) {
      call = api.updatePostForTopic(postRequest, draftId);
    } else {
      call = api.createPost(postRequest);
    }
    call.enqueue(new Callback() {
      @Override
      public void onResponse(Call call, Response response) {
        if (response.isSuccessful() && response.body() != null) {
          onSuccess((ForumTopic) response.body());
        } else {
          onError(errorMapper.getErrorStatus(response.errorBody()));
        }
      }

      @Override
      public void onFailure(Call call, Throwable t) {
        // Any transport failure is reported as SERVER_ERROR, and the saved draft stays in place.
        onError(errorMapper.getStatus(ErrorStatusType.SERVER_ERROR, context));
      }
    });
  }
}
