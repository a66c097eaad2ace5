/*
 * Declares a single no-argument callback, onDismiss.
 */
package app.callbacks;

public interface DismissListener {
    void onDismiss();
}
