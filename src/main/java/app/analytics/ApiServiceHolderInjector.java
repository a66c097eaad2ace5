/*
 * Assigns the holder's package-visible apiService field directly, so callers can wire it without
 * field injection.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class ApiServiceHolderInjector {

    public static void injectApiService(ApiServiceHolder analyticsPresenter,
                                        DataRepository apiService) {
        analyticsPresenter.apiService=apiService;
    }
}
