/*
 * Puts the supplied repository into NoteSync's apiService field directly.
 */
package app.sync3;

import app.network2.DataRepository;

public abstract class NoteSyncBinder {
    static void injectApi(NoteSync presenter, DataRepository apiService) {
        presenter.apiService = apiService;
    }
}
