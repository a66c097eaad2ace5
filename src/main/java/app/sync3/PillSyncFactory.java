/*
 * Builds a PillSync with no state; init and apiService come later.
 */
package app.sync3;

import app.adapter.AdapterComponent;

public abstract class PillSyncFactory implements AdapterComponent {
    public static PillSync create() {
        return new PillSync();
    }
}
