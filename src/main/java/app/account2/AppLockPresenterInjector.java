/*
 * Assigns apiService on an existing AppLockPresenter by reaching its package-private field.
 */
package app.account2;

import app.network2.DataRepository;

public abstract class AppLockPresenterInjector {
    public static void injectApiService(AppLockPresenter target, DataRepository apiService) {
        target.apiService = apiService;
    }
}
