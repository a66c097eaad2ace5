/*
 * Assigns BirthDataSync's dependencies to its package-private fields. apiService and errorMapper
 * are used by both sync directions, and gson only when uploading.
 */
package app.sync4;

import app.network.api.ErrorMapper;
import app.network2.DataRepository;

public abstract class BirthDataSyncInjector {

    public static void injectApiService(BirthDataSync instance, DataRepository apiService) {
        instance.apiService = apiService;
    }

    public static void injectErrorMapper(BirthDataSync instance, ErrorMapper errorMapper) {
        instance.errorMapper = errorMapper;
    }

    public static void injectGson(BirthDataSync instance, com.google.gson.Gson gson) {
        instance.gson = gson;
    }
}
