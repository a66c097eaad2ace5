/*
 * Creates a PregnancyDataSync with no dependencies; inject them before execute.
 */
package app.sync4;

import app.adapter.AdapterComponent;

public abstract class PregnancyDataSyncFactory implements AdapterComponent {

    public static PregnancyDataSync create() {
        return new PregnancyDataSync();
    }
}
