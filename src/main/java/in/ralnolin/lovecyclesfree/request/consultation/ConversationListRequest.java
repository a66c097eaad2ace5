/*
 * Fetches one page of conversations for a numeric state and a cursor and reports to a
 * ConversationListListener. sendRequest checks connectivity, shows a loading dialog, builds the
 * GET URL and hands it to the inherited send with an empty ConversationListResponse as the reply
 * model. onResponse and onErrorResponse each hide the dialog first. They then pass on the loaded
 * list or the parsed error.
 */
package in.ralnolin.lovecyclesfree.request.consultation;

import android.content.Context;
import android.net.Uri;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.listener.consultation.ConversationListListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationListResponse;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Loads a page of the user's conversations: all of them (state 0) or, for a doctor, the active (1),
 * unpaid (2) or completed (3) ones; an empty cursor asks for the first page.
 */
public class ConversationListRequest extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/conversations?state=%d&cursor=%s";

    private final Context context;
    private final ConversationListListener listener;
    private final int state;
    private final String cursor;

    public ConversationListRequest(Context context, ConversationListListener listener, int state, String cursor) {
        this.context = context;
        this.listener = listener;
        this.state = state;
        this.cursor = cursor;
    }

    public void sendRequest() {
        // When offline the error is reported without the loading dialog ever appearing, so nothing
        // has to be hidden.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onConversationLoadError(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        listener.showLoadingDialog();
        // A null cursor becomes an empty string, and Uri.encode escapes characters such as &, = or
        // space so the cursor cannot break the query; e.g. state 1 with cursor "a b" gives
        // ...?state=1&cursor=a%20b.
        String url = String.format(URL, state, Uri.encode(cursor == null ? "" : cursor));
        send(context, url, new ConversationListResponse(), null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        listener.hideLoadingDialog();
        // The cast throws ClassCastException if the delivered object is not a
        // ConversationListResponse.
        listener.onConversationsLoaded((ConversationListResponse) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.hideLoadingDialog();
        listener.onConversationLoadError(parseError(error));
    }
}
