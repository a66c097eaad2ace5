package in.ralnolin.lovecyclesfree.listener.consultation;

/**
 * A conversation of the history list that was deleted, by its position.
 */
public interface ConversationDeleteListener {
    void onConversationRemoved(int position);
}
