package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

/**
 * Exposes a single inject method that accepts only ForumMyBookmarkActivity.
 */
public interface ForumMyBookmarkComponent {

    /**
     * Injects the dependencies of the given activity.
     *
     * @param activity the activity to inject
     */
    void inject(ForumMyBookmarkActivity activity);
}
