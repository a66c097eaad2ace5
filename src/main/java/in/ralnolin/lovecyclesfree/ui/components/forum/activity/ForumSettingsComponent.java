package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

/**
 * generatedComponent() must implement this interface, or the cast in ForumSettingsInjectActivity
 * fails.
 */
public interface ForumSettingsComponent {

    /**
     * Injects the dependencies of the given activity.
     *
     * @param activity the activity to inject
     */
    void inject(ForumSettingsActivity activity);
}
