/*
 * Assigns apiService on an existing DeleteAccountPresenter through its package-private field.
 */
package app.account2;

import app.network2.DataRepository;

public abstract class DeleteAccountPresenterInjector {
    public static void injectApiService(DeleteAccountPresenter target, DataRepository apiService) {
        target.apiService = apiService;
    }
}
