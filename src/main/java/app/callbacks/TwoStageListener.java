/*
 * Declares two separate no-argument callbacks; nothing here enforces their order.
 */
package app.callbacks;

public interface TwoStageListener {
    void onFirstStage();
    void onSecondStage();
}
