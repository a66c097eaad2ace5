/*
 * Assigns the presenter's apiService field directly, so callers can wire it without field
 * injection.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class LogMessagePresenterInjector {

    public static void injectApiService(LogMessagePresenter presenter,
                                          DataRepository apiService) {
        presenter.apiService=apiService;
    }
}
