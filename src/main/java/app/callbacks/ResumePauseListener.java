package app.callbacks;

/**
 * Two no-argument callbacks, one for resume and one for pause.
 */
public interface ResumePauseListener {
    void onResume2();
    void onPause2();
}
