/*
 * Creates a new ForumItemAdapter on each call and leaves its presenters unassigned.
 */
package forum.adapter;

import app.adapter.AdapterComponent;

public abstract class ForumItemAdapterFactory implements AdapterComponent {
    public static ForumItemAdapter create() {
        return new ForumItemAdapter();
    }
}
