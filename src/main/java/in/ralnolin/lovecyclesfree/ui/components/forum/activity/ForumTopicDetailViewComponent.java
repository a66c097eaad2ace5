package in.ralnolin.lovecyclesfree.ui.components.forum.activity;

/**
 * generatedComponent() must implement this interface, or the cast in
 * ForumTopicDetailViewInjectActivity fails.
 */
public interface ForumTopicDetailViewComponent {

    /**
     * Injects the dependencies of the given activity.
     *
     * @param activity the activity to inject
     */
    void inject(ForumTopicDetailViewActivity activity);
}
