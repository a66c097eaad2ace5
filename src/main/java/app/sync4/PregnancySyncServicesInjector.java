/*
 * Assigns PregnancySyncServices' package-private ErrorMapper and DataRepository after the factory
 * has created an instance.
 */
package app.sync4;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class PregnancySyncServicesInjector {
    public static void injectErrorMapper(PregnancySyncServices o, ErrorMapper errorMapper) {
        o.errorMapper = errorMapper;
    }

    public static void injectApiService(PregnancySyncServices o, DataRepository dataRepository) {
        o.apiService = dataRepository;
    }
}
