package ui;

import android.content.Context;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.ForumUserProfile;

/**
 * A screen that shows a forum profile loaded by UserProfileLoadTask.
 */
public interface ProfileView {
    Context getContext();

    void showProfileProgress();

    void hideProfileProgress();

    void onProfileLoaded(ForumUserProfile profile);

    void onProfileLoadFailed(MayaStatus status);
}
