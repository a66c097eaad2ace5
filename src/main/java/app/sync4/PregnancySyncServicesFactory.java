/*
 * Creates a PregnancySyncServices whose two fields stay unset until injected.
 */
package app.sync4;

import app.adapter.AdapterComponent;

public abstract class PregnancySyncServicesFactory implements AdapterComponent {
    public static PregnancySyncServices create() {
        return new PregnancySyncServices();
    }
}
