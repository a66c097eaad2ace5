/*
 * Creates or updates the user's forum profile on the server and reports the result. init records
 * the context, action code, request and view; save then picks the update or create call by action
 * and enqueues it. On success it shows a toast, logs an analytics event, tells the view and stores
 * the returned profile locally under the ActiveAccount preference. On failure it shows a toast and
 * tells the view, except for a conflict, which goes only to the view.
 */
package app.forum.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import java.net.HttpURLConnection;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import analytics.AnalyticsEvents;
import app.network2.DataRepository;
import app.database.DatabaseFacade;
import app.network.api.ErrorMapper;
import prefs.PreferenceUtils;
import app.analytics.BasePresenter;
import app.request.forum.ForumProfileRequest;
import ui.ForumProfileSaveView;
import app.util.CycleAppUtils;
import javax.inject.Inject;

public class ProfileSaveTask extends BasePresenter {
    @Inject
    public ProfileSaveTask() {
    }

    /**
     * In save, only 2 selects updateForumProfile and every other value selects createForumProfile.
     * The toast and analytics wording key off 7 instead.
     */
    private int action;
    private ForumProfileRequest request;
    private Context context;
    private ForumProfileSaveView view;

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;

    /**
     * Needs a non-null context, because the toast reads the string resource before the view is
     * checked.
     */
    private void showFailure(MayaStatus mayaStatus) {
        Toast.makeText(context, context.getString(R.string.ProfileCreationFailMsg), Toast.LENGTH_SHORT).show();
        if (view != null) {
            view.onProfileSaveFailed(mayaStatus);
        }
    }

    private void showSuccess(ForumUserProfile forumUserProfile) {
        // action 7 marks an edit of an existing profile
        if (action == 7) {
            Toast.makeText(context, context.getString(R.string.ProfileUpdateSuccessMsg), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getString(R.string.ProfileCreationSuccessMsg), Toast.LENGTH_SHORT).show();
        }
        // The order is toast, analytics, view callback, then the local save, so the view hears of
        // success before the profile row is written.
        trackSave();
        if (view != null) {
            view.onProfileSaved();
        }
        DatabaseFacade databaseFacade = new DatabaseFacade();
        databaseFacade.saveForumUserProfile(context, PreferenceUtils.getString(context, "ActiveAccount", ""), forumUserProfile);
    }

    /**
     * context must be an Activity because it is cast for the analytics call. The event name stays
     * Profile Created for both actions, with Action set to Edited or Created.
     */
    private void trackSave() {
        String str = action == 7 ? "Edited" : "Created";
        HashMap map = new HashMap();
        map.put("Action", str);
        AnalyticsEvents.sendEventWithParams((Activity) context, "Profile Created", map);
    }

    public void init(Context context, int action, ForumProfileRequest request, ForumProfileSaveView view) {
        this.context = context;
        this.request = request;
        this.view = view;
        this.action = action;
    }

    public void save() {
        // A null context, as when init has not run, returns with no callback.
        if (context == null) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (view != null) {
                view.onProfileSaveFailed(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            }
            return;
        }

        Call<ForumUserProfile> call = action == 2
                ? apiService.updateForumProfile(request)
                : apiService.createForumProfile(request);

        call.enqueue(new Callback<ForumUserProfile>() {
            @Override
            public void onFailure(Call<ForumUserProfile> call, Throwable t) {
                showFailure(errorMapper.createStatus(ErrorStatusType.SERVER_ERROR, context));
            }

            @Override
            public void onResponse(Call<ForumUserProfile> call, Response<ForumUserProfile> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showSuccess(response.body());
                } else {
                    MayaStatus mayaStatus = errorMapper.parseErrorBody(response.errorBody());
                    // A 409 with a view present is relabelled RESOURCE_CONFLICT_ERROR and sent to
                    // the view without the failure toast. With no view, it falls through to
                    // showFailure.
                    if (response.code() == HttpURLConnection.HTTP_CONFLICT && view != null) {
                        mayaStatus.setStatusType(ErrorStatusType.RESOURCE_CONFLICT_ERROR);
                        view.onProfileSaveFailed(mayaStatus);
                    } else {
                        showFailure(mayaStatus);
                    }
                }
            }
        });
    }
}
