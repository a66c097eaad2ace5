/*
 * Builds a ForumSearchAdapter with its no-argument constructor and leaves its injected fields
 * unset.
 */
package forum.adapter;

import app.adapter.AdapterComponent;

public abstract class ForumSearchAdapterFactory implements AdapterComponent {
    public static ForumSearchAdapter createSearchAdapter() {
        return new ForumSearchAdapter();
    }
}
