/*
 * Static setters that fill five dependency fields of ForumPostCommentActivity: a file resolver, a
 * comment-list presenter, a comment-submit presenter, an image picker and an image-upload
 * presenter. Each method is a plain field assignment with no null check. The methods read nothing
 * from the activity and share no state, so any order works, and a field is set only if its setter
 * is called.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.analytics.PhotoUploadPresenter;
import app.forum.api.ForumCommentListPresenter;
import app.forum.api.ForumCommentSubmitPresenter;
import app.util.ImagePicker;
import app.util.MediaFileResolver;

public abstract class ForumPostCommentMembersInjector {

    public static void injectNavigator(ForumPostCommentActivity activity, MediaFileResolver fileUtil) {
        activity.fileUtil = fileUtil;
    }

    public static void injectViewModelFactory(ForumPostCommentActivity activity, ForumCommentListPresenter forumGetAllCommentsPresenter) {
        activity.forumGetAllCommentsPresenter = forumGetAllCommentsPresenter;
    }

    public static void injectAdapter(ForumPostCommentActivity activity, ForumCommentSubmitPresenter commentSubmitPresenter) {
        activity.forumPostCommentPresenter = commentSubmitPresenter;
    }

    public static void injectEventBus(ForumPostCommentActivity activity, ImagePicker imagePickerUtils) {
        activity.imagePickerUtils = imagePickerUtils;
    }

    public static void injectImageLoader(ForumPostCommentActivity activity, PhotoUploadPresenter imageUploadPresenter) {
        activity.mayaImageUploadPresenter = imageUploadPresenter;
    }


}
