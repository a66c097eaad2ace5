package in.ralnolin.lovecyclesfree.interfaces.callbacks;

/**
 * Told by the older ShowUserInteractionPopup when the end-of-flow dialog is due; the screen shows
 * it.
 */
public interface EndFlowDialogCallback {
    void onShowEndFlowDialog();
}
