/*
 * Sets the package-private api field that a SymptomSync uses for its network calls.
 */
package app.sync3;

import app.network2.DataRepository;

public abstract class SymptomSyncInjector {
    public static void setApi(SymptomSync symptomSync, DataRepository dataRepository) {
        symptomSync.api = dataRepository;
    }
}
