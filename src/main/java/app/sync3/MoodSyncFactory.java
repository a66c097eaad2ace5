/*
 * Returns a new MoodSync with no repository and no init state.
 */
package app.sync3;

import app.adapter.AdapterComponent;

public abstract class MoodSyncFactory implements AdapterComponent {
    public static MoodSync create() {
        return new MoodSync();
    }
}
