package app.callbacks;

/**
 * A dialog's two buttons: onApply for its apply (action) button, onClose for its close button.
 */
public interface ResumePauseListener {
    void onClose();
    void onApply();
}
