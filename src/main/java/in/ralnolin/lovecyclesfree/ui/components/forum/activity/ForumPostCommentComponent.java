package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

/**
 * Exposes a single inject method that accepts only ForumPostCommentActivity.
 */
public interface ForumPostCommentComponent {

    /**
     * Injects the dependencies of the given activity.
     *
     * @param activity the activity to inject
     */
    void inject(ForumPostCommentActivity activity);
}
