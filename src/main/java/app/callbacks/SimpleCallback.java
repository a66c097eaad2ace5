/*
 * Declares a single no-argument, no-result callback, onComplete.
 */
package app.callbacks;

public interface SimpleCallback {
    void onComplete();
}
