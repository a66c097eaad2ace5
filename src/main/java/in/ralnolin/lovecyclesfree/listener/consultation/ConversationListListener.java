/*
 * ConversationListFragment implements this: an error clears its isLoading flag so scrolling
 * retries, and an empty page keeps it set, ending paging.
 */
package in.ralnolin.lovecyclesfree.listener.consultation;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationListResponse;

/**
 * ConversationListRequest's progress and answer.
 */
public interface ConversationListListener {
    void onConversationsLoaded(ConversationListResponse response);

    void onConversationLoadError(MayaStatus status);

    void showLoadingDialog();

    void hideLoadingDialog();
}
