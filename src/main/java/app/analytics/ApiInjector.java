/*
 * Sets a PaymentSyncPresenter's apiService field to the given repository, outside constructor
 * injection.
 */
package app.analytics;

import app.network2.DataRepository;

public abstract class ApiInjector {

    public static void injectApiService(PaymentSyncPresenter instance, DataRepository repository) {
        instance.apiService = repository;
    }

}
