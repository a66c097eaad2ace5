/*
 * Assigns the DataRepository to a TemperatureSync's package-private api field for its network
 * calls.
 */
package app.sync3;

import app.network2.DataRepository;

public abstract class TemperatureSyncInjector {
    public static void setApi(TemperatureSync temperatureSync, DataRepository dataRepository) {
        temperatureSync.api = dataRepository;
    }
}
