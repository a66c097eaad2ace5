/*
 * Creates TemperatureSync objects through the plain constructor, leaving api unset.
 */
package app.sync3;

import app.adapter.AdapterComponent;

public abstract class TemperatureSyncFactory implements AdapterComponent {
    public static TemperatureSync newInstance() {
        return new TemperatureSync();
    }
}
