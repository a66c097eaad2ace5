package in.ralnolin.lovecyclesfree.listener.shop;

/**
 * Closes the progress dialog a shop request opened.
 */
public interface DialogDismissListener {
    void dismissDialog();
}
