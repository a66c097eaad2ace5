package app.callbacks;

/**
 * Told when a symptom, temperature or weight sync has finished or failed; the failure names the
 * kind, e.g. "Weight".
 */
public interface SyncCallback {
    void onComplete();

    void onError(String kind);
}
