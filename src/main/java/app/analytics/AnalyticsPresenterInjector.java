/*
 * Assigns the presenter's apiService field directly, so callers can wire it without field
 * injection.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class AnalyticsPresenterInjector {

    public static void injectApiService(AnalyticsPresenter analyticsPresenter,
                                        DataRepository apiService) {
        analyticsPresenter.apiService=apiService;
    }
}
