package callbacks;

/**
 * Told when the user goes on from a dialog (the birth details' congratulations).
 */
public interface DialogCallback {
    void onContinue();
}
