/*
 * Creates a bare MucusSync; init and apiService still need setting.
 */
package app.sync3;

import app.adapter.AdapterComponent;

public abstract class MucusSyncFactory implements AdapterComponent {
    public static MucusSync create() {
        return new MucusSync();
    }
}
