/*
 * Writes PregnancyDataSync's three dependencies into its package-private fields. apiService and
 * errorMapper must be set before execute, because both request paths use them.
 */
package app.sync4;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class PregnancyDataSyncInjector {


    public static void injectServices(PregnancyDataSync o, PregnancySyncServices pregnancySyncServices) {
        o.services = pregnancySyncServices;
    }
    public static void injectApiService(PregnancyDataSync o, DataRepository dataRepository) {
        o.apiService = dataRepository;
    }

    public static void injectErrorMapper(PregnancyDataSync o, ErrorMapper errorMapper) {
        o.errorMapper = errorMapper;
    }
}
