/*
 * Fetches a list of doctors with a GET and reports to a DoctorListListener. sendRequest checks
 * connectivity, shows a progress dialog and passes the URL to the inherited send with an empty
 * DoctorListResponse as the reply model. Both callbacks hide the dialog before handing over the
 * doctors or the parsed error.
 */
package in.ralnolin.lovecyclesfree.request.consultation;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.listener.consultation.DoctorListListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.DoctorListResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Loads doctors with their specialities, at most count of them.
 */
public class DoctorListRequest extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/doctors?count=%d";

    private final Context context;
    private final DoctorListListener listener;
    private final int count;

    public DoctorListRequest(Context context, DoctorListListener listener, int count) {
        this.context = context;
        this.listener = listener;
        this.count = count;
    }

    public void sendRequest() {
        // When offline the listener gets a NETWORK_ERROR status and no dialog is shown.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onDoctorLoadError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showProgressDialog();
        // count is written as a decimal integer, e.g. 20 gives ...?count=20; the value is not
        // checked here, so zero or negative numbers reach the server as they are.
        String url = String.format(URL, count);
        send(context, url, new DoctorListResponse(), null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        listener.hideProgressDialog();
        // The cast throws ClassCastException if the delivered object is not a DoctorListResponse.
        listener.showDoctors((DoctorListResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideProgressDialog();
        listener.onDoctorLoadError(parseError(error));
    }
}
