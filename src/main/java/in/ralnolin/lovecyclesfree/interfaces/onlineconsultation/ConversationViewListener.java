package in.ralnolin.lovecyclesfree.interfaces.onlineconsultation;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * ConversationLoader's progress and answer (the deletion of a conversation).
 */
public interface ConversationViewListener {
    void showProgress();

    void hideProgress();

    void onRequestSuccess(IDataModel dataModel);

    void onRequestFailure(MayaStatus status);
}
