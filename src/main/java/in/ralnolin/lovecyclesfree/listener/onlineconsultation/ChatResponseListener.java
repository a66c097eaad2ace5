package in.ralnolin.lovecyclesfree.listener.onlineconsultation;

import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Doctor;

/**
 * Answers from the chat's question and doctor cards: a typed, chosen or ticked answer to the
 * question at the given list position, and the pay button of a doctor's card.
 */
public interface ChatResponseListener {
    void onChatResponse(String response, ChatMessage message, int position);

    void onPayConsultation(Doctor doctor);
}
