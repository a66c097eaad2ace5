/*
 * Static setters that fill the dependency fields of ForumCreateUserProfileActivity, one per
 * method: a MediaFileResolver, a ProfileSaveTask, an ImagePicker and a PhotoUploadPresenter. Each
 * call only assigns its argument, with no null check and no shared state, so order does not
 * matter.
 */
package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

import app.analytics.PhotoUploadPresenter;
import app.forum.api.ProfileSaveTask;
import app.util.ImagePicker;
import app.util.MediaFileResolver;

public abstract class ForumCreateUserProfileMembersInjector {

    public static void injectNavigator(ForumCreateUserProfileActivity activity, MediaFileResolver fileUtil) {
        activity.fileUtil = fileUtil;
    }

    public static void injectViewModelFactory(ForumCreateUserProfileActivity activity, ProfileSaveTask profileSaveTask) {
        activity.forumUserProfileCreateUpdatePresenter = profileSaveTask;
    }

    public static void injectEventBus(ForumCreateUserProfileActivity activity, ImagePicker imagePickerUtils) {
        activity.imagePickerUtils = imagePickerUtils;
    }

    public static void injectImageLoader(ForumCreateUserProfileActivity activity, PhotoUploadPresenter imageUploadPresenter) {
        activity.mayaImageUploadPresenter = imageUploadPresenter;
    }
}
