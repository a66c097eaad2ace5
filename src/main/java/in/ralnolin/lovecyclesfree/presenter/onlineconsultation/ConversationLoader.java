/*
 * sendRequest checks connectivity, shows progress and sends a DELETE through the base class's
 * send, parsing the reply as a ConversationResponse. Both outcomes hide progress before reaching
 * the listener.
 */
package in.ralnolin.lovecyclesfree.presenter.onlineconsultation;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.interfaces.onlineconsultation.ConversationViewListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.forummodel.IDataModel;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Deletes one of the user's conversations (one not yet paid for).
 */
public class ConversationLoader extends ResponseCallback {

    /**
     * %d takes the conversation id, e.g. id 42 gives the path conversations/42.
     */
    private static final String URL = "https://api.service.example/v1/conversations/%d";

    private final Context context;
    private final int conversationId;
    private final ConversationViewListener listener;

    public ConversationLoader(Context context, int conversationId, ConversationViewListener listener) {
        this.context = context;
        this.conversationId = conversationId;
        this.listener = listener;
    }

    public void sendRequest() {
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            // Offline, the failure is reported without progress being shown or hidden.
            listener.onRequestFailure(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showProgress();
        String url = String.format(URL, conversationId);
        // No body is sent (null), and the DELETE reply is still parsed into the given model.
        send(context, url, new ConversationResponse(), null, Request.Method.DELETE);
    }

    @Override
    public void onResponse(Object response) {
        listener.hideProgress();
        // The reply is passed on as the generic IDataModel that the listener takes.
        listener.onRequestSuccess((IDataModel) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideProgress();
        listener.onRequestFailure(parseError(error));
    }
}
