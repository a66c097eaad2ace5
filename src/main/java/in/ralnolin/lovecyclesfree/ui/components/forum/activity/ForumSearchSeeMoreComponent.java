package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

/**
 * generatedComponent() must implement this interface, or the cast in
 * ForumSearchSeeMoreInjectActivity fails.
 */
public interface ForumSearchSeeMoreComponent {

    /**
     * Injects the dependencies of the given activity.
     *
     * @param activity the activity to inject
     */
    void inject(ForumSearchSeeMoreActivity activity);
}
