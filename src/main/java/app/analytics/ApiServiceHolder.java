package app.analytics;

import app.network2.DataRepository;

/**
 * Holds only apiService, which is set by ApiServiceHolderInjector.
 */
public class ApiServiceHolder extends BasePresenter {
    DataRepository apiService;

    public ApiServiceHolder() {
    }
}
