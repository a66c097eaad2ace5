/*
 * Static setters that store three dependencies into ForumTagSelectionActivity: a
 * ForumDraftPresenter, a ForumChannelListPresenter and a PhotoUploadPresenter. Each is a single
 * assignment with no check, and none reads another field, so they may run in any order.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.analytics.PhotoUploadPresenter;
import app.forum.api.ForumChannelListPresenter;
import app.forum.api.ForumDraftPresenter;

public abstract class ForumTagSelectionMembersInjector {

    public static void injectViewModelFactory(ForumTagSelectionActivity activity, ForumDraftPresenter createTopicPresenter) {
        activity.forumCreateTopicPresenter = createTopicPresenter;
    }

    public static void injectAdapter(ForumTagSelectionActivity activity, ForumChannelListPresenter channelsPresenter) {
        activity.forumsChannelsPresenter = channelsPresenter;
    }


    public static void injectImageLoader(ForumTagSelectionActivity activity, PhotoUploadPresenter imageUploadPresenter) {
        activity.mayaImageUploadPresenter = imageUploadPresenter;
    }


}
