/*
 * Sets AccountSync's package-private apiService after the factory creates an instance.
 */
package app.sync4;

import app.network2.DataRepository;

public abstract class AccountSyncInjector {
    public static void injectApiService(AccountSync o,  DataRepository dataRepository) {
        o.apiService = dataRepository;
    }
}
