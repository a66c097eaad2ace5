/*
 * Assigns the repository to a SplashLoader's apiService field, which fetchSplash calls to request
 * splash data.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class SplashLoaderApiInjector {

    public static void injectApiService(SplashLoader instance,
                                             DataRepository repository) {
        instance.apiService = repository;
    }

}
