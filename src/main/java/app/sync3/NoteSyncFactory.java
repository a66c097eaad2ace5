/*
 * Makes a NoteSync that still needs init and an apiService.
 */
package app.sync3;

import app.adapter.AdapterComponent;

public abstract class NoteSyncFactory implements AdapterComponent {
    public static NoteSync create() {
        return new NoteSync();
    }
}
