/*
 * Assigns apiService on an existing PasswordPresenter via its package-private field.
 */
package app.account2;

import app.network2.DataRepository;

public abstract class PasswordPresenterInjector {
    public static void injectApiService(PasswordPresenter target, DataRepository apiService) {
        target.apiService = apiService;
    }
}
