/*
 * Assigns the given repository straight into the sync object's apiService field.
 */
package app.sync3;

import app.network2.DataRepository;

public abstract class MoodSyncBinder {
    static void injectApi(MoodSync presenter, DataRepository apiService) {
        presenter.apiService = apiService;
    }
}
