/*
 * Eleven static setters, each writing one dependency straight into a field of
 * ForumTopicDetailViewActivity. None checks for null or for a prior value, so a repeated call
 * simply overwrites the field, and the fields must be accessible from this package for the
 * assignments to compile.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.account.ThemeImageLoader;
import app.forum.api.ForumCommentListPresenter;
import app.forum.api.ForumCommentSubmitPresenter;
import app.forum.api.ForumFileDownloadPresenter;
import app.forum.api.ForumPostDeletePresenter;
import app.forum.api.ForumTopicDetailPresenter;
import app.forum.api.ForumTopicLikePresenter;
import app.analytics.PhotoUploadPresenter;
import app.util.ImagePicker;
import app.util.IntPair;
import app.util.MediaFileResolver;

public abstract class ForumTopicDetailViewActivityInjector {

    public static void injectAnimationHandler(
            ForumTopicDetailViewActivity f,
            IntPair animationHandler) {
        // The IntPair instance is stored under the field name animationHandler.
        f.animationHandler = animationHandler;
    }

    public static void injectThemeImageLoader(
            ForumTopicDetailViewActivity f,
            ThemeImageLoader bitmapLoaderTask) {
        // A ThemeImageLoader is kept in the field bitmapLoaderTask, so a search for a field named
        // after the type finds nothing.
        f.bitmapLoaderTask = bitmapLoaderTask;
    }

    public static void injectFileUtil(
            ForumTopicDetailViewActivity f,
            MediaFileResolver fileUtil) {
        // The MediaFileResolver is held in the field fileUtil.
        f.fileUtil = fileUtil;
    }

    public static void injectForumFileDownloadPresenter(
            ForumTopicDetailViewActivity f,
            ForumFileDownloadPresenter forumFileDownloadPresenter) {
        // The ForumFileDownloadPresenter goes into forumAssignExpertTopicPresenter, not a field
        // named after its own type.
        f.forumAssignExpertTopicPresenter = forumFileDownloadPresenter;
    }

    public static void injectForumBookmarkPresenter(
            ForumTopicDetailViewActivity f,
            ForumTopicLikePresenter forumBookmarkPresenter) {
        // This setter takes a ForumTopicLikePresenter and stores it in forumBookmarkPresenter.
        f.forumBookmarkPresenter = forumBookmarkPresenter;
    }

    public static void injectForumDeleteTopicPresenter(
            ForumTopicDetailViewActivity f,
            ForumPostDeletePresenter forumDeleteTopicPresenter) {
        f.forumDeleteTopicPresenter = forumDeleteTopicPresenter;
    }

    public static void injectForumGetAllCommentsPresenter(
            ForumTopicDetailViewActivity f,
            ForumCommentListPresenter forumGetAllCommentsPresenter) {
        // The ForumCommentListPresenter fills forumGetAllCommentsPresenter.
        f.forumGetAllCommentsPresenter = forumGetAllCommentsPresenter;
    }

    public static void injectForumPostCommentPresenter(
            ForumTopicDetailViewActivity f,
            ForumCommentSubmitPresenter forumPostCommentPresenter) {
        // The ForumCommentSubmitPresenter fills forumPostCommentPresenter.
        f.forumPostCommentPresenter = forumPostCommentPresenter;
    }

    public static void injectForumTopicDetailPresenter(
            ForumTopicDetailViewActivity f,
            ForumTopicDetailPresenter forumTopicDetailPresenter) {
        f.forumTopicDetailPresenter = forumTopicDetailPresenter;
    }

    public static void injectImagePickerUtils(
            ForumTopicDetailViewActivity f,
            ImagePicker imagePickerUtils) {
        f.imagePickerUtils = imagePickerUtils;
    }

    public static void injectImageUploadPresenter(
            ForumTopicDetailViewActivity f,
            PhotoUploadPresenter imageUploadPresenter) {
        // The PhotoUploadPresenter ends up in mayaImageUploadPresenter.
        f.mayaImageUploadPresenter = imageUploadPresenter;
    }
}
