/*
 * Assigns the repository to a ServerTimeStampTask's apiService field, used by fetchServerTime.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class ServerTimeStampApiInjector {

    public static void injectApiService(ServerTimeStampTask instance, DataRepository repository) {
        instance.apiService = repository;
    }

}
