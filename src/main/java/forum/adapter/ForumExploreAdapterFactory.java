package forum.adapter;

import app.adapter.AdapterComponent;

/**
 * Builds a ForumExploreAdapter with its no-argument constructor and leaves its injected fields for
 * the injector to set.
 */
public abstract class ForumExploreAdapterFactory implements AdapterComponent {
    public static ForumExploreAdapter createExploreAdapter() {
        return new ForumExploreAdapter();
}
}
