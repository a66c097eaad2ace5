/*
 * Sets PillSync's apiService field to the given repository.
 */
package app.sync3;

import app.network2.DataRepository;

public abstract class PillSyncBinder {
    static void injectApi(PillSync presenter, DataRepository apiService) {
        presenter.apiService = apiService;
    }
}
