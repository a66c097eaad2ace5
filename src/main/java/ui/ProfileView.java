package ui;

import android.content.Context;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;

/**
 * Receives the forum profile that UserProfileLoadTask loads.
 */
public interface ProfileView {
    Context getContext();

    void showProfileProgress();

    void hideProfileProgress();

    void onProfileLoaded(ForumUserProfile forumUserProfile);

    void onProfileLoadFailed(MayaStatus mayaStatus);
}
