/*
 * Writes the given repository directly into MucusSync's apiService field.
 */
package app.sync3;

import app.network2.DataRepository;

public abstract class MucusSyncBinder {
    static void injectApi(MucusSync presenter, DataRepository apiService) {
        presenter.apiService = apiService;
    }
}
