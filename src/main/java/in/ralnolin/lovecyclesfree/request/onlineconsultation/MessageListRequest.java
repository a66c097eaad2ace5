/*
 * Fetches one page of a conversation's messages with a GET and reports to a ConversationListener.
 * executeRequest checks connectivity, builds the URL from the conversation id, cursor and limit,
 * and calls the inherited send with an empty ChatMessageList as the reply model. No dialog is
 * shown, so the success and failure callbacks are the only signals.
 */
package in.ralnolin.lovecyclesfree.request.onlineconsultation;

import android.content.Context;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import app.callback.ResponseCallback;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ConversationListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessageList;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;

/**
 * Loads a page of a conversation's messages older than the cursor message (0: the newest page),
 * at most limit of them (-1: the server's page size).
 */
public class MessageListRequest extends ResponseCallback {

    private static final String URL = "https://api.service.example/v1/conversations/%d/messages?cursor=%d&limit=%d";

    private final Context context;
    private final ConversationListener listener;
    private final int conversationId;
    private final int cursor;
    private final int limit;

    public MessageListRequest(Context context, ConversationListener listener, int conversationId, int cursor, int limit) {
        this.context = context;
        this.listener = listener;
        this.conversationId = conversationId;
        this.cursor = cursor;
        this.limit = limit;
    }

    public void executeRequest() {
        // When offline the listener gets a NETWORK_ERROR status and no request is sent.
        if (!CycleAppUtils.isNetworkAvailable(context)) {
            listener.onGetChatMsgListViewFailure(new MayaStatus(ErrorStatusType.NETWORK_ERROR));
            return;
        }
        // All three values are ints written with %d, so the special values appear literally, e.g.
        // conversation 7, cursor 0, limit -1 gives .../conversations/7/messages?cursor=0&limit=-1.
        String url = String.format(URL, conversationId, cursor, limit);
        send(context, url, new ChatMessageList(), null, Request.Method.GET);
    }

    @Override
    public void onResponse(Object response) {
        // The cast throws ClassCastException if the delivered object is not a ChatMessageList.
        listener.onGetChatMsgListViewSuccess((ChatMessageList) response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onGetChatMsgListViewFailure(parseError(error));
    }
}
