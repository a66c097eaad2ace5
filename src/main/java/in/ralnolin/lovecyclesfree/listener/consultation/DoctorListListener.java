/*
 * Callbacks for the loaded doctors, a failure status, and a pair of calls to show and hide a
 * progress dialog.
 */
package in.ralnolin.lovecyclesfree.listener.consultation;

import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.DoctorListResponse;

/**
 * DoctorListRequest's progress and answer.
 */
public interface DoctorListListener {
    void showDoctors(DoctorListResponse response);

    void onDoctorLoadError(MayaStatus status);

    void showProgressDialog();

    void hideProgressDialog();
}
