/*
 * Receives the results of two loads, a conversation's details and its message list, each as a
 * success with the parsed model or a failure with a MayaStatus.
 */
package in.ralnolin.lovecyclesfree.listener.onlineconsultation;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessageList;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationResponse;

/**
 * Answers of ConversationDetailsRequest and MessageListRequest.
 */
public interface ConversationListener {
    void onConversationDetailsSuccess(ConversationResponse response);

    void onConversationDetailsFailure(MayaStatus status);

    void onGetChatMsgListViewSuccess(ChatMessageList response);

    void onGetChatMsgListViewFailure(MayaStatus status);
}
