/*
 * Returns a new TierUpdateTask with no injected fields or setup applied.
 */
package app.analytics;

import app.adapter.AdapterComponent;

public abstract class TierUpdateTaskFactory implements AdapterComponent {

    public static TierUpdateTask createTask() {
        return new TierUpdateTask();
    }

}
