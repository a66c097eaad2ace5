/*
 * Creates a conversation by posting a serialised ConversationDetails and reports to a
 * ConversationCallback. sendRequest checks connectivity, shows progress and sends the object as
 * JSON, with an empty ConversationResponse as the reply model. Both callbacks hide the progress
 * first. They then deliver the created conversation or the parsed error.
 */
package in.ralnolin.lovecyclesfree.services.consultation;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.listeners.consultation.ConversationCallback;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Starts a conversation from the consultation form: the patient, the question, and the chosen
 * speciality or doctor.
 */
public class ConversationSubmitTask extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/conversations";

    private final Context context;
    private final ConversationCallback listener;
    private final ConversationDetails conversation;

    public ConversationSubmitTask(Context context, ConversationCallback listener, ConversationDetails conversation) {
        this.context = context;
        this.listener = listener;
        this.conversation = conversation;
    }

    public void sendRequest() {
        // When offline the error is reported before any progress is shown, so nothing has to be
        // hidden.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onConversationError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showProgress();
        // Gson serialises the object when sendRequest runs, so changes made after construction are
        // included; fields left null are omitted, as Gson does by default.
        send(context, URL, new ConversationResponse(), new Gson().toJson(conversation), Request.Method.POST);
    }

    @Override
    public void onResponse(Object response) {
        listener.hideProgress();
        // The cast throws ClassCastException if the delivered object is not a
        // ConversationResponse.
        listener.onConversationCreated((ConversationResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideProgress();
        listener.onConversationError(parseError(error));
    }
}
