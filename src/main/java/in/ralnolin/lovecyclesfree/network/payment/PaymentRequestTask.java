/*
 * The start flag picks both the HTTP method and the listener callbacks. With start true, success
 * goes to handlePaymentResponse and failure to onPaymentStatusError; with start false, they go to
 * onOrderSuccess and onOrderFailed. sendRequest queues a non-cached ModelJsonRequest parsed into
 * ConversationPaymentResponse, and this object receives both outcomes.
 */
package in.ralnolin.lovecyclesfree.network.payment;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import app.callback.ResponseCallback;
import app.network.ModelJsonRequest;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.RequestQueueManager;
import in.ralnolin.lovecyclesfree.listener.payment.PaymentListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationPaymentResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Starts a consultation's payment (start true: POSTs the body to payment_start, which answers with
 * the gateway and its payload) or reports the gateway's outcome (start false: PUTs it to
 * payment_finish, which confirms the order). requestId tags the request in the queue.
 */
public class PaymentRequestTask extends ResponseCallback {

    private final Context context;
    private final boolean start;
    private final int requestId;
    private final String url;
    private final String body;
    private final PaymentListener listener;

    public PaymentRequestTask(Context context, boolean start, int requestId, String url, String body, PaymentListener listener) {
        this.context = context;
        this.start = start;
        this.requestId = requestId;
        this.url = url;
        this.body = body;
        this.listener = listener;
    }

    public void sendRequest() {
        // Offline, the failure is reported at once without progress being shown, so hideProgress
        // is not called on this path.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            fail(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showProgress();
        Request<?> request = new ModelJsonRequest(context, url, this, this, new ConversationPaymentResponse(), null, body,
                start ? Request.Method.POST : Request.Method.PUT);
        request.setShouldCache(false);
        // The queue tag is "payment" plus requestId, e.g. payment7 for id 7.
        RequestQueueManager.getInstance(context).addToRequestQueue(request, "payment" + requestId);
    }

    @Override
    public void onResponse(Object response) {
        // Progress is hidden before either branch, so the listener's next step starts without the
        // spinner still showing.
        listener.hideProgress();
        if (start) {
            listener.handlePaymentResponse((ConversationPaymentResponse) response);
        } else {
            listener.onOrderSuccess((ConversationPaymentResponse) response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideProgress();
        fail(parseError(error));
    }

    /**
     * The offline path and Volley errors share this method, so both report through the same
     * start-dependent callback.
     */
    private void fail(MayaStatus status) {
        if (start) {
            listener.onPaymentStatusError(status);
        } else {
            listener.onOrderFailed(status);
        }
    }
}
