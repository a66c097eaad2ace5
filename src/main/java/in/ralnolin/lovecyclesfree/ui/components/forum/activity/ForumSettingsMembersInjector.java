/*
 * Single static setter that stores a ForumSettingsPresenter in ForumSettingsActivity's
 * forumSettingsPresenter field, without a check.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumSettingsPresenter;

public abstract class ForumSettingsMembersInjector {

    public static void injectViewModelFactory(ForumSettingsActivity activity, ForumSettingsPresenter settingsPresenter) {
        activity.forumSettingsPresenter = settingsPresenter;
    }

}
