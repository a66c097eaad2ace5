package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

/**
 * Exposes a single inject method that accepts only ForumCreateUserProfileActivity.
 */
public interface ForumCreateUserProfileComponent {

    /**
     * Injects the dependencies of the given activity.
     *
     * @param activity the activity to inject
     */
    void inject(ForumCreateUserProfileActivity activity);
}
