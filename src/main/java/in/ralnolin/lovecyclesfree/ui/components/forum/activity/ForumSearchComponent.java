package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

/**
 * Exposes a single inject method that accepts only ForumSearchActivity.
 */
public interface ForumSearchComponent {

    /**
     * Injects the dependencies of the given activity.
     *
     * @param activity the activity to inject
     */
    void inject(ForumSearchActivity activity);
}
