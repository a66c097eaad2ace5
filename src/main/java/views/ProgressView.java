package views;

/**
 * A screen that shows a progress dialog while its requests run.
 */
public interface ProgressView {
    void showProgressDialog();

    /** Hides the dialog and keeps it for reuse. */
    void dismissDialog();

    /** Hides the dialog and drops it. */
    void clearDialog();

    void showBlockingDialog();

    void showLoadingDialog();

    void hideLoadingDialog();
}
