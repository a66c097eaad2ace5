/*
 * Posts a prescription, already serialised as JSON, to the prescriptions endpoint and reports to a
 * PrescriptionCallback. submit checks connectivity and then calls the inherited send with an empty
 * Prescription as the reply model. The callbacks deliver the reply or the parsed error, and no
 * dialog is shown.
 */
package in.ralnolin.lovecyclesfree.requests.prescription;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.listeners.prescription.PrescriptionCallback;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.shopmodel.Prescription;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Sends the prescription a doctor wrote for a conversation.
 */
public class PrescriptionSubmitTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/prescriptions";

    private final Context context;
    private final String prescriptionJson;
    private final PrescriptionCallback listener;

    public PrescriptionSubmitTask(Context context, String prescriptionJson, PrescriptionCallback listener) {
        this.context = context;
        this.prescriptionJson = prescriptionJson;
        this.listener = listener;
    }

    public void submit() {
        // When offline the failure is reported at once and nothing is sent.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onPrescriptionFailed(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        // prescriptionJson goes out as the body exactly as given; with no dialog here, the caller
        // tracks progress until one of the callbacks runs.
        send(context, URL, new Prescription(), prescriptionJson, Request.Method.POST);
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the delivered object is not an IDataModel.
        listener.onPrescriptionSubmitted((IDataModel) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onPrescriptionFailed(parseError(error));
    }
}
