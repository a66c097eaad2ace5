package in.ralnolin.lovecyclesfree.listener.onlineconsultation;

import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;

/**
 * A tap on a document or image message of the chat.
 */
public interface ChatImageListener {
    void onDocumentClicked(ChatMessage message);
}
