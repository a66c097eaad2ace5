/*
 * Static setters that each write one injected dependency into a field of ForumCreateTopicActivity.
 * The methods share no state and do no checking, so they can run in any order, and a null argument
 * is simply stored in the field.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.forum.api.ForumDraftPresenter;
import app.util.ImagePicker;
import app.util.MediaFileResolver;

public abstract class ForumCreateTopicMembersInjector {

    public static void injectNavigator(ForumCreateTopicActivity activity, MediaFileResolver fileUtil) {
        activity.fileUtil = fileUtil;
    }

    public static void injectViewModelFactory(ForumCreateTopicActivity activity, ForumDraftPresenter draftPresenter) {
        activity.forumCreateTopicPresenter = draftPresenter;
    }


    public static void injectEventBus(ForumCreateTopicActivity activity, ImagePicker imagePickerUtils) {
        activity.imagePickerUtils = imagePickerUtils;
    }

}
