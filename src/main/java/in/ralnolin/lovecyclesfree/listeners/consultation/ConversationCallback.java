package in.ralnolin.lovecyclesfree.listeners.consultation;

import android.content.Context;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationResponse;

/**
 * ConversationSubmitTask's progress and answer; the context the request runs in.
 */
public interface ConversationCallback {
    void showProgress();

    void hideProgress();

    void onConversationCreated(ConversationResponse response);

    void onConversationError(MayaStatus status);

    Context getContext();
}
