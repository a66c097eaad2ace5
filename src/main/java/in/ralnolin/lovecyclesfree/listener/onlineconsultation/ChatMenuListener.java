package in.ralnolin.lovecyclesfree.listener.onlineconsultation;

/**
 * The doctor's attachment menu of the chat (ChatOptionsPopupView).
 */
public interface ChatMenuListener extends ChatSupportListener {
    void onAddImageClicked();

    void onAddPrescriptionClicked();
}
