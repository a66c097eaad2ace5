package in.ralnolin.lovecyclesfree.listener.onlineconsultation;

/**
 * The support entry of the chat's menu.
 */
public interface ChatSupportListener {
    void onSupportClicked();
}
