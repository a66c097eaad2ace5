package in.ralnolin.lovecyclesfree.interfaces.onlineconsultation;

/**
 * A conversation row that was deleted on the server, by its list position.
 */
public interface ConversationListener {
    void onConversationDeleted(int position);
}
