/*
 * Assigns the repository to a DataFetchPresenter's package-visible apiService field, which
 * fetchData needs before any request.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class DataFetchApiInjector {

    public static void injectApiService(DataFetchPresenter presenter,
                                             DataRepository apiService) {
        presenter.apiService = apiService;
    }

}
