package app.sync3.callback;

/**
 * Told when a note-kind sync (mood, mucus, note, pill, flow, love) has finished or failed; the
 * failure names the kind, e.g. "Mood".
 */
public interface InputViewCallback {
    void onSyncCompleted();

    void onSyncFailed(String kind);
}
