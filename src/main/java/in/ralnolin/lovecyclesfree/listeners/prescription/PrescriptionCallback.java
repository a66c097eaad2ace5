/*
 * Receives the outcome of submitting a prescription: the parsed model on success, or a MayaStatus
 * on failure.
 */
package in.ralnolin.lovecyclesfree.listeners.prescription;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;

/**
 * PrescriptionSubmitTask's answer.
 */
public interface PrescriptionCallback {
    void onPrescriptionSubmitted(IDataModel dataModel);

    void onPrescriptionFailed(MayaStatus status);
}
