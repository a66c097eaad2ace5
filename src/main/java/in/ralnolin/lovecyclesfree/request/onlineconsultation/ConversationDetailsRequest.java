/*
 * Fetches one conversation by its id with a GET and reports to a ConversationListener. Unlike the
 * list requests it shows no progress dialog, so the listener's success and failure callbacks are
 * the only signals. When offline it reports a NETWORK_ERROR status and sends nothing.
 */
package in.ralnolin.lovecyclesfree.request.onlineconsultation;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ConversationListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Loads one conversation.
 */
public class ConversationDetailsRequest extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/conversations/%d";

    private final Context context;
    private final ConversationListener listener;
    private final int conversationId;

    public ConversationDetailsRequest(Context context, ConversationListener listener, int conversationId) {
        this.context = context;
        this.listener = listener;
        this.conversationId = conversationId;
    }

    public void executeRequest() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onConversationDetailsFailure(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        // The id is written as a decimal path segment, e.g. 42 gives .../conversations/42.
        String url = String.format(URL, conversationId);
        // An empty ConversationResponse goes to the inherited send as the reply model, with no
        // body.
        send(context, url, new ConversationResponse(), null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the delivered object is not a
        // ConversationResponse.
        listener.onConversationDetailsSuccess((ConversationResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onConversationDetailsFailure(parseError(error));
    }
}
