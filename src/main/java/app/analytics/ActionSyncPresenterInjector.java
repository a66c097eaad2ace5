/*
 * Assigns the presenter's package-visible apiService field directly, so callers can wire it
 * without field injection.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class ActionSyncPresenterInjector {
    public static void injectApiService(ActionSyncPresenter actionSyncPresenter,
                                        DataRepository apiService) {
        actionSyncPresenter.apiService=apiService;
    }
}
