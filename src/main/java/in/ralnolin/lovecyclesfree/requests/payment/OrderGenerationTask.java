/*
 * Posts a JSON body holding the conversation id to the order endpoint and reports to a
 * PaymentOrderCallback. requestOrder checks connectivity first. Otherwise it sends with an empty
 * PaymentOrderResponse as the reply model. The callbacks pass on the generated order or the parsed
 * error; no dialog is shown here.
 */
package in.ralnolin.lovecyclesfree.requests.payment;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.fragment.payment.order.PaymentOrderCallback;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.payments.PaymentOrderResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server for a payment order for a conversation's fee.
 */
public class OrderGenerationTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/pg/order";

    private final Context context;
    private final int conversationId;
    private final PaymentOrderCallback listener;

    public OrderGenerationTask(Context context, int conversationId, PaymentOrderCallback listener) {
        this.context = context;
        this.conversationId = conversationId;
        this.listener = listener;
    }

    public void requestOrder() {
        // When offline the failure is reported at once and no request is sent.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onOrderFailed(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        // body() is built at send time, e.g. conversation 42 gives {"conversation_id":42}.
        send(context, URL, new PaymentOrderResponse(), body(), Request.Method.POST);
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the delivered object is not a
        // PaymentOrderResponse.
        listener.onOrderGenerated((PaymentOrderResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onOrderFailed(parseError(error));
    }

    private String body() {
        JSONObject body = new JSONObject();
        // With a fixed non-null name and an int value, put has nothing to reject, so in practice
        // the body always carries the id and the catch only prints.
        try {
            body.put("conversation_id", conversationId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }
}
