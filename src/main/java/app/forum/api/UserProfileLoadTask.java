/*
 * Loads a forum user profile into a ProfileView. init takes the context from the view itself; load
 * then checks the network, shows profile progress and requests either the given user's data or the
 * default profile. The callback hides progress before reporting success or failure, and a loaded
 * profile is also written to the info log.
 */
package app.forum.api;

import android.content.Context;
import android.text.TextUtils;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.network2.DataRepository;
import app.network.api.ErrorMapper;
import app.analytics.BasePresenter;
import ui.ProfileView;
import app.util.AppLogger;
import app.util.CycleAppUtils;
import javax.inject.Inject;

public class UserProfileLoadTask extends BasePresenter {
    @Inject
    public UserProfileLoadTask() {
    }

    @Inject
    DataRepository apiService;

    @Inject
    ErrorMapper errorMapper;

    private Context context;
    private ProfileView view;
    private String userId;

    private void showFailure(MayaStatus mayaStatus) {
        if (view != null) {
            view.hideProfileProgress();
            view.onProfileLoadFailed(mayaStatus);
        }
    }

    /**
     * Logs the whole profile through its toString before updating the view. The method does
     * nothing at all when there is no view.
     */
    private void showProfile(ForumUserProfile forumUserProfile) {
        if (forumUserProfile != null && view != null) {
            AppLogger.logInfo("Get Profile On Login:", forumUserProfile.toString());
            view.hideProfileProgress();
            view.onProfileLoaded(forumUserProfile);
        }
    }

    /**
     * profileView must be non-null, because its context is read before anything else.
     */
    public void init(ProfileView profileView, String userId) {
        this.context = profileView.getContext();
        this.userId = userId;
        this.view = profileView;
    }

    public void load() {
        if (context == null) {
            return;
        }

        // Offline goes straight to onProfileLoadFailed with NETWORK_ERROR. Progress has not been
        // shown yet, so it is not hidden.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            if (view != null) {
                view.onProfileLoadFailed(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            }
            return;
        }
        if (view != null) {
            view.showProfileProgress();
        }

        // Without a user id the signed-in user's own profile is requested
        Call<ForumUserProfile> call = (userId != null && !TextUtils.isEmpty(userId)) ?
                apiService.fetchUserData(userId) : apiService.getForumUserProfile();

        call.enqueue(new Callback<ForumUserProfile>() {
            @Override
            public void onFailure(Call<ForumUserProfile> call, Throwable t) {
                // A request that never got an HTTP response is reported as SERVER_ERROR.
                showFailure(errorMapper.createStatus(ErrorStatusType.SERVER_ERROR, context));
            }

            @Override
            public void onResponse(Call<ForumUserProfile> call, Response<ForumUserProfile> response) {
                if (response.isSuccessful() && response.body() != null) {
                    showProfile(response.body());
                } else {
                    // HTTP errors and successful replies without a body take the status parsed
                    // from the error body.
                    showFailure(errorMapper.parseErrorBody(response.errorBody()));
                }
            }
        });
    }
}
