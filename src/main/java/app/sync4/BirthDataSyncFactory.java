/*
 * Creates a BirthDataSync with no dependencies; inject them before execute.
 */
package app.sync4;

import app.adapter.AdapterComponent;

public abstract class BirthDataSyncFactory implements AdapterComponent {
    public static BirthDataSync create() {
        return new BirthDataSync();
    }
}
