/*
 * Runs one chat conversation. History arrives page by page from a REST request, and live traffic
 * goes over a WebSocket. Once the socket opens, an auth message goes out; only the status 290
 * reply with request id 1 marks the chat authenticated. That reply fetches newer messages, flushes
 * the unsent queue and sends seen receipts. Outgoing messages stay in unsentMessages until a
 * status 200 reply carries their request id. The queue is saved to the database when the socket
 * closes or fails and is read back on create. Socket callbacks and a timer run off the UI thread,
 * so view updates go through runOnUiThread.
 */
package in.ralnolin.lovecyclesfree.activity.onlineconsultation;

import app.util.MediaFileResolver;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import in.ralnolin.lovecyclesfree.R;
import app.ui.base.BaseActivity;
import in.ralnolin.lovecyclesfree.adapter.onlineconsultation.ChatMessageAdapter;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CommonPassiveDialogView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.ErrorView;
import in.ralnolin.lovecyclesfree.commonviews.onlineconsultation.ChatOptionsPopupView;
import in.ralnolin.lovecyclesfree.fragment.onlineconsultation.RatingDialogFragment;
import in.ralnolin.lovecyclesfree.general.ChatConnectionLock;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatAttachmentListener;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatImageListener;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatMenuListener;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatPaymentListener;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatResponseListener;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatSupportListener;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ConversationListener;
import in.ralnolin.lovecyclesfree.listener.upload.ImageUploadListener;
import in.ralnolin.lovecyclesfree.model.MayaStatus;
import app.forum.menu.DraftMenuItem;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessageList;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessagePayload;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationResponse;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.Doctor;
import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.request.onlineconsultation.ConversationDetailsRequest;
import in.ralnolin.lovecyclesfree.request.onlineconsultation.DocumentDownloadRequest;
import in.ralnolin.lovecyclesfree.request.onlineconsultation.MessageListRequest;
import in.ralnolin.lovecyclesfree.request.upload.ImageUploadRequest;
import in.ralnolin.lovecyclesfree.type.ErrorStatusType;
import analytics.AnalyticsEvents;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.DatabaseHelper;
import app.util.ImagePicker;
import in.ralnolin.lovecyclesfree.util.Logger;
import prefs.PreferenceUtils;
import in.ralnolin.lovecyclesfree.util.consultation.ConversationNavigator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each request built in this class is given this activity as its listener, as are its views, the
 * adapter and the rating dialog. Conversation details, message pages, uploads, downloads, menu
 * picks and chat answers all come back as method calls on this instance.
 */
public class ConversationChatActivity extends BaseActivity implements View.OnClickListener,
        View.OnTouchListener,
        ImageUploadListener,
        ConversationListener,
        ChatSupportListener,
        ChatMenuListener,
        ChatPaymentListener,
        ChatImageListener,
        ChatAttachmentListener,
        ChatResponseListener {

    private String TAG = "ConversationChatActivity";

    private TextView titleRightButton;
    private TextView titleHeaderText;
    private RelativeLayout messageLayout;
    private LinearLayoutManager layoutManager;
    private ImageView sendButton;
    private EditText inputEditText;
    private Dialog progressDialog;
    private Dialog loadingDialog;
    private CommonPassiveDialogView passiveDialogView;
    private ImagePicker attachmentMenu;
    private TextView sessionEndingText;
    private TextView networkErrorMsgView;
    private TextView paymentMsgView;
    private RecyclerView messageRecyclerView;
    private ChatMessageAdapter chatAdapter;
    private RelativeLayout chatListLayout;
    private ErrorView errorView;

    private OkHttpClient okHttpClient;
    private WebSocket webSocket;
    private boolean isConnected;
    private boolean isConnecting = false;
    private boolean isAuthenticated = false;
    private boolean isDataFetched = false;
    /**
     * The same list instance backs chatAdapter, so each change needs an adapter notify on the UI
     * thread. REST pages are inserted at the front and socket messages are appended at the end.
     */
    private List<ChatMessage> messageList;
    /**
     * Holds outgoing messages not yet acknowledged. An entry leaves only when a status 200 reply
     * with its request id arrives. The list also serves as the monitor for adding and for flushing
     * the queue.
     */
    private ArrayList<ChatMessage> unsentMessages;
    /**
     * Set by closeWebSocket so the failure callback does not reconnect after a deliberate close.
     * createWebSocket clears it again.
     */
    private boolean isClosing = false;
    private int conversationId = -1;
    /**
     * minMessageId is the REST paging cursor: 0 means no page has loaded yet, and each page
     * replaces it with the response's minimum id so the next request reaches further back.
     * maxMessageId is the highest id seen from any source and is the cursor for the socket's
     * get_messages request.
     */
    private int minMessageId = 0;
    private int maxMessageId = 0;
    private Timer refreshTimer;// periodically re-checks the socket connection
    private boolean noMoreMessages = false;
    private ChatMessage pendingImageMessage;
    /**
     * Handed back by finishWithResult. It starts at 137 and becomes 141 when a status 200
     * acknowledgement arrives while the user is the doctor, or 139 once a rating is submitted.
     */
    private int resultCode = 137;
    /**
     * Keeps the rating dialog to one showing per activity instance, however often status 6 is
     * handled.
     */
    private boolean isRatingShown = false;
    private ConversationDetails conversation;
    private int connectAttempts = 0;
    /**
     * Holds ids of other users' messages read here but not yet confirmed. The whole list goes out
     * with each receipt, and ids leave it only when a reply lists them in arr_message_ids.
     */
    private ArrayList<Integer> seenMessageIds = new ArrayList<>();
    /**
     * Read from preferences on create and overwritten by the user_id in the auth reply. It is
     * compared with the doctor's user id to choose doctor or patient behaviour.
     */
    private int loggedInUserId;
    /**
     * One request id is shared by the placeholder image bubble, the upload request and the message
     * sent after the upload. That lets the message's acknowledgement find and update the bubble.
     */
    private int imageRequestId;

    /**
     * isConnected alone is not enough, because isAuthenticated is set only by the auth reply that
     * follows onOpen. All five checks must pass before receipts or new messages are written to the
     * socket.
     */
    private boolean isChatReady() {
        return isAuthenticated &&
                CycleAppUtils.isNetworkAvailable(this) &&
                okHttpClient != null &&
                webSocket != null &&
                isConnected;
    }

    /**
     * Runs every five seconds on the refresh timer's background thread. With network present and
     * the socket neither connected nor being closed on purpose, it asks for a new connection.
     * createWebSocket ignores that request while an earlier attempt is still pending.
     */
    private void checkConnectionAlive() {
        if (!CycleAppUtils.isNetworkAvailable(this)) return;
        if (!isConnected && !isClosing) {
            Logger.log(TAG, "Chk isWebSocketConnectionAlive call createConnection");
            createConnection();
        }
    }

    /**
     * When the screen was opened with a PageTriggerFrom extra, the home screen is started first.
     * In every case the current resultCode is handed back before finishing.
     */
    private void finishWithResult() {
        Intent intent = getIntent();
        if (intent.hasExtra("PageTriggerFrom") && intent.getSerializableExtra("PageTriggerFrom") != null) {
            NavigationIntents.startHome(this);
        }
        setResult(resultCode);
        finishActivity();
    }

    /**
     * Runs on OkHttp's socket thread and dispatches on the numeric status string. A frame without
     * status is ignored. Any parse or missing-field error falls into the outer catch, so a bad
     * frame is printed and dropped rather than thrown out of the callback.
     */
    private void handleWebSocketMessage(String text) {
        try {
            JSONObject jsonObject = new JSONObject(text);
            String status;
            if (!jsonObject.has("status")) {
                return;
            }
            status = jsonObject.getString("status");
            switch (Integer.parseInt(status)) {
                case 100: { // Incoming chat message
                    ChatMessage messageModel = new ChatMessage();
                    messageModel.setPayloadFromJson(jsonObject.getString("payload"));
                    try {
                        if (messageModel.getPayload() == null) {
                            return;
                        }
                        // Pushes for any other conversation on the same socket are dropped before
                        // touching the list or cursors.
                        if (messageModel.getPayload().getConversationId() != conversationId) {
                            return;
                        }
                        // Raising the cursor here means a get_messages request after a reconnect
                        // starts after this message rather than fetching it again.
                        if (messageModel.getPayloadMessageId() > maxMessageId) {
                            maxMessageId = messageModel.getPayloadMessageId();
                        }
                        appendMessage(messageModel);
                        // A pushed message is queued as seen straight away, whoever sent it.
                        addToSeenList(messageModel.getPayloadMessageId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case 200: // Reply to a request sent over the socket
                    ChatMessagePayload payload;
                    int requestID = jsonObject.getInt("request_id");
                    // Request id 2 belongs only to requestMessagesOverSocket, so this reply is the
                    // batch of messages newer than the maxMessageId cursor.
                    if (requestID == 2) {
                        try {
                            JSONObject payLoadObj = jsonObject
                                    .getJSONObject("payload");
                            JSONArray messagesArr = payLoadObj.getJSONArray("messages");
                            if (!messagesArr.toString().isEmpty()) {
                                for (int i = 0; i < messagesArr.length(); i++) {
                                    JSONObject messageObj = messagesArr.getJSONObject(i);
                                    GsonBuilder gsonBuilder = new GsonBuilder();
                                    gsonBuilder.serializeNulls();
                                    gsonBuilder.excludeFieldsWithoutExposeAnnotation();
                                    payload = gsonBuilder.create().fromJson(messageObj.toString(),
                                            ChatMessagePayload.class);
                                    ChatMessage message = new ChatMessage(payload);
                                    // Only unseen messages from other users are queued for a
                                    // receipt here, unlike the push path above.
                                    if ((message.getPayload().getFromId() != loggedInUserId) && !message.getPayload().isSeen()) {
                                        addToSeenList(message.getPayloadMessageId());
                                    }
                                    appendMessage(message);
                                }
                            }
                            // The reply's max_message_id can move the cursor even when the batch
                            // is empty, but it never moves it backwards.
                            if (payLoadObj.has("max_message_id")) {
                                int max = payLoadObj.getInt("max_message_id");
                                if (max > maxMessageId) {
                                    maxMessageId = max;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Any other request id echoes a message or seen receipt sent from here,
                        // both of which use time-based ids. A receipt reply lists arr_message_ids,
                        // which leave seenMessageIds so they are not resent. A message reply
                        // carries the stored message_id, which may raise the cursor.
                        try {
                            JSONObject payloadObject = jsonObject
                                    .getJSONObject("payload");
                            if (payloadObject.has("arr_message_ids")) {
                                JSONArray jsonArray = payloadObject
                                        .getJSONArray("arr_message_ids");
                                for (int i = 0; i < jsonArray
                                        .length(); i++) {
                                    int msgId = jsonArray.getInt(i);
                                    Logger.log(TAG, "remove from seen list " + msgId);
                                    removeSeenId(msgId);
                                }
                            } else if (payloadObject.has("message_id")) {
                                int max = payloadObject.getInt("message_id");
                                if (max > maxMessageId) {
                                    maxMessageId = max;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Whatever the payload held, the queued message with this request id
                        // leaves the queue and its bubble is marked sent. When nothing matches, as
                        // for a receipt reply, nothing changes.
                        removeMessageById(requestID);
                        // Acknowledgements received while the user is the conversation's doctor
                        // switch the activity result to 141.
                        Doctor doctor = conversation.getDoctor();
                        if ((doctor != null) && (loggedInUserId == doctor.getDoctorUserID())) {
                            resultCode = 141;
                        }
                    }
                    break;

                case 290:// AuthN Response
                    // Request id 1 is used only by buildAuthMessage, so other 290 replies are
                    // ignored.
                    int authnID = (int) jsonObject.get("request_id");
                    if (authnID == 1) {
                        if (jsonObject.has("payload")) {
                            JSONObject payloadObject = jsonObject.getJSONObject("payload");
                            // isAuthenticated must be true before the sends below, because
                            // sendSeenReceipts checks isChatReady. The history request and queue
                            // flush write to the socket directly.
                            isAuthenticated = true;
                            Logger.log(TAG, "getUnReadMessages over WS, maxMessageId " + maxMessageId);
                            requestMessagesOverSocket();
                            Logger.log(TAG, "call sendUnSentMessages from auth");
                            sendUnsentMessages();
                            sendSeenReceipts();
                            loggedInUserId = payloadObject.getInt("user_id");
                            // Sending stays disabled from onCreate until this point, so nothing
                            // can be sent before authentication. The button change is posted
                            // because this runs on the socket thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    sendButton.setEnabled(true);
                                    sendButton.setImageResource(R.drawable.icn_post_chat);
                                }
                            });
                        }
                    }
                    break;
                // A status_message from the server is shown as a toast. showToast posts it to the
                // UI thread, since this code runs on the socket thread.
                case 500: // Error response
                    if (jsonObject.has("payload")) {
                        JSONObject payloadObj = jsonObject.getJSONObject("payload");
                        String errMsg = payloadObj.getString("status_message");
                        showToast(errMsg);
                    } else {
                        Logger.log(TAG, "Some Error" + text);
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Code 103 relaunches the image picker if it is waiting with request code 1. Code 106 comes
     * from checkStoragePermission and resumes the download of the document kept in
     * pendingImageMessage. If permission is refused and no rationale should be shown, as after
     * "don't ask again", the prompt will not reappear, so a passive message explains how to grant
     * it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 103:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (attachmentMenu != null) {
                        if (attachmentMenu.getRequestCode() == 1) {
                            attachmentMenu.launch();
                        }
                    }
                } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    showPermissionMessage(getResources().getString(R.string.storage_permission_grant_message));
                }
                break;
            case 106:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (pendingImageMessage != null) {
                        if (pendingImageMessage.getPayload() != null) {
                            downloadDocument(pendingImageMessage.getPayload().getMessage());
                        }
                    }
                } else if (permissions.length > 0 && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    showPermissionMessage(getResources().getString(R.string.storage_permission_grant_message));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends a DC Chat Actions analytics event with the action name under Type. trackHistoryAction
     * below does the same for DC History Actions.
     */
    private void trackChatAction(String type) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("Type", type);
        AnalyticsEvents.sendEventWithParams(this, "DC Chat Actions", attributes);
    }

    private void trackHistoryAction(String type) {
        HashMap<String, Object> attributes = new HashMap<>();
        attributes.put("Type", type);
        AnalyticsEvents.sendEventWithParams(this, "DC History Actions", attributes);
    }

    /**
     * Drops the first queued message whose request id matches and marks its bubble sent. The break
     * right after remove is required: continuing a for-each over an ArrayList after removing from
     * it throws ConcurrentModificationException.
     */
    private void removeMessageById(int id) {
        for (ChatMessage message : unsentMessages) {
            int mID = message.getRequestId();
            if (mID == id) {
                unsentMessages.remove(message);
                updateMessageLoading(id, true);
                break;
            }
        }
    }

    /**
     * Boxing the id selects List.remove(Object). Passing the int would select remove(int index):
     * with ids [40, 41], remove(41) would throw IndexOutOfBoundsException instead of removing 41.
     */
    private void removeSeenId(int id) {
        Logger.log(TAG, "SEEN removeMessageIdFromSeenList " + id);
        if (seenMessageIds.contains(id)) {
            seenMessageIds.remove(new Integer(id));
        } else {
            Logger.log(TAG, "SEEN does not have " + id);
        }
    }

    /**
     * Serialises the whole queue with Gson, turning an empty queue into [], and stores it under
     * the active account and conversation id. It is called from closeWebSocket and from the
     * closing and failure callbacks, so loadUnsentMessages can read the queue back on a later
     * create.
     */
    private void saveUnsentMessages() {
        try {
            if (unsentMessages != null) {
                Gson gson = new GsonBuilder().create();
                com.google.gson.JsonArray jsonElement = gson.toJsonTree(unsentMessages).getAsJsonArray();
                JSONObject object = new JSONObject();
                object.put("messages", unsentMessages);
                DatabaseHelper dbhelp = new DatabaseHelper();
                String currentSignedUserId = PreferenceUtils
                        .getString(this, "ActiveAccount", "");
                dbhelp.saveUnsentChatMessages(this, currentSignedUserId, conversationId, jsonElement.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the message unless the queue already contains it. If the chat is ready, the entire
     * queue is sent. Otherwise a reconnect starts, the message is flagged unsent and the queue
     * waits for the flush after the next auth reply. req_id is only logged, because the message
     * already carries its own request id.
     */
    private void sendMessageToServer(ChatMessage chatMessage, Integer req_id) {
        if (chatMessage == null) {
            return;
        }
        int payloadType = chatMessage.getPayload().getMessageType();
        if (unsentMessages != null) {
            Logger.log(TAG, "******* START SendMessagetoserver *******");
            for (ChatMessage message : unsentMessages) {
                Logger.log(TAG, " SendMessagetoserver msg " + req_id + "," + message.getRequestId());
            }
            Logger.log(TAG, "******* END SendMessagetoserver list ******* ");
        }

        if ((unsentMessages != null) && !unsentMessages.contains(chatMessage)) {
            Logger.log(TAG, "sendMessageToServer add to UnSend List " + chatMessage.getRequestId()
                    + "," + chatMessage.toSendJson());
            synchronized (unsentMessages) {
                unsentMessages.add(chatMessage);
            }
        }
        int index = 0;
        if (unsentMessages != null) {
            // The last queue position is where a newly added message sits.
            index = unsentMessages.size() - 1;
        }
        // 2: image, 3: prescription
        if (payloadType == 2) {
            // The message built after an upload replaces an uploading bubble, so it is not itself
            // marked as uploading.
            chatMessage.setUploadingImage(false);
        }
        if (isChatReady()) {
            Logger.log(TAG, "call sendUnSentMessages from sendMessageToServer");
            sendUnsentMessages();
        } else {// not ready: reconnect and mark the message as not sent
            createConnection();
            Logger.log(TAG, "Connection Failed. Please check your internet connection");
            // Only type 3 messages warn the user with a toast when they cannot go out at once.
            if (payloadType == 3) {
                Toast.makeText(this, getString(R.string.ResponseNotSentErrorMsg), Toast.LENGTH_SHORT).show();
            }
            chatMessage.setSent(false);
            ChatMessage message = unsentMessages.get(index);
            message.setSent(false);
        }

        // Image messages already have a bubble from appendImageMessage, and type 3 messages get
        // none here. Everything else is shown now, whether or not it went out.
        if ((payloadType != 2) && (payloadType != 3)) {
            appendMessage(chatMessage);
        }
    }

    /**
     * Without a caller-supplied id, the current time in whole seconds becomes the request id: a
     * clock of 5,999 ms gives 5. Uploads pass imageRequestId instead, so the acknowledgement finds
     * the placeholder bubble.
     */
    private void sendTextMessage(String text, int msgType, Integer req_id) {
        if (req_id == null) {
            req_id = (int) (System.currentTimeMillis() / 1000);
        }
        ChatMessagePayload messagePayload = new ChatMessagePayload(text,
                conversationId, loggedInUserId, msgType);
        ChatMessage chatMessage = new ChatMessage(messagePayload, "message", req_id);
        sendMessageToServer(chatMessage, req_id);
    }

    /**
     * Builds a seen_receipts message holding every pending id. It is sent only when the list is
     * non-empty and the chat is ready; otherwise the ids wait and go out after the next auth
     * reply.
     */
    private void sendSeenReceipts() {
        JSONArray jsonArray = new JSONArray(seenMessageIds);
        ChatMessagePayload payload = new ChatMessagePayload(jsonArray);
        ChatMessage newMessage = new ChatMessage(payload, "seen_receipts", (int) (System.currentTimeMillis() / 1000));
        if (seenMessageIds.size() > 0 && isChatReady()) {
            Logger.log(TAG, "SEEN send messageIds  = " + newMessage.toMessageIdsJson());
            webSocket.send(newMessage.toMessageIdsJson());
        }
    }

    /**
     * Sends every queued message in order while holding the queue's monitor, so
     * sendMessageToServer cannot add during the loop. Entries stay queued and only an
     * acknowledgement removes them, so each flush resends everything still pending.
     */
    private void sendUnsentMessages() {
        if (unsentMessages != null && !unsentMessages.isEmpty()) {
            synchronized (unsentMessages) {
                for (ChatMessage message : unsentMessages) {
                    Logger.log(TAG, "sendUnSentMessages regId: " + message.getRequestId() + "," + message.toSendJson());
                    webSocket.send(message.toSendJson());
                }
            }
        }
    }

    /**
     * Does nothing until details with a doctor exist. The doctor sees the conversation's name as
     * the title. The patient sees the doctor's name except in statuses 0 and 10, where the current
     * title stays. The adapter then gets the conversation and redraws all rows.
     */
    private void refreshConversationHeader() {
        if (conversation != null && conversation.getDoctor() != null) {
            if (loggedInUserId == conversation.getDoctor().getDoctorUserID()) {
                titleHeaderText.setText(conversation.getName());
            } else {
                if (conversation.getStatus() != 0 && conversation.getStatus() != 10) {
                    titleHeaderText.setText(conversation.getDoctor().getDoctorName());
                }
            }
            if (chatAdapter != null) {
                chatAdapter.setConversation(conversation);
                chatAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * For the doctor, every status except 10 connects and shows the input bar; status 10 hides the
     * bar without connecting. Statuses 0 and 9 also show a payment-pending note without a click
     * listener. establishConnection hides the bar first, so each case must show it again after the
     * call.
     */
    private void updateDoctorStatus(int status, boolean refresh) {
        paymentMsgView.setVisibility(View.GONE);
        switch (status) {
            case 0:
            case 9:
                establishConnection(refresh);
                paymentMsgView.setText(getString(R.string.StatusPaymentPending));
                paymentMsgView.setVisibility(View.VISIBLE);
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 7:
                establishConnection(refresh);
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 10:
                messageLayout.setVisibility(View.GONE);
                break;
            default:
                establishConnection(refresh);
                messageLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * For the patient, only statuses 4 and 5 connect and show the input bar. Statuses 0, 9 and the
     * default connect but leave the bar hidden by establishConnection, and 9 adds the clickable
     * payment link. Statuses 6 and 7 neither connect nor allow input and show when the session
     * ends. Status 6 opens the rating dialog once per instance, but the Rating event is tracked on
     * every call.
     */
    private void updatePatientStatus(int status, boolean refresh) {
        paymentMsgView.setVisibility(View.GONE);
        switch (status) {
            case 0:
            case 9:
                establishConnection(refresh);
                if (status == 9) {
                    showPaymentPending();
                }
                break;
            case 4:
            case 5:
                establishConnection(refresh);
                messageLayout.setVisibility(View.VISIBLE);
                break;
            case 6:
            case 7:
                messageLayout.setVisibility(View.GONE);
                if (conversation != null) {
                    // The format puts AtText straight after the date with no space and then a
                    // space before the time, all taken from the conversation's end timestamp.
                    sessionEndingText.setText((String.format("%s %s%s %s", getString(R.string.SessionEndingText),
                            ConversationNavigator.formatDate(conversation.getEndTs()),
                            getString(R.string.AtText),
                            ConversationNavigator.formatTime(conversation.getEndTs()))));
                }
                if (status == 6) {
                    if (!isRatingShown) {
                        isRatingShown = true;
                        showRatingDialog();
                    }
                    trackChatAction("Rating");
                }
                break;
            default:
                establishConnection(refresh);
                break;
        }
    }

    private void showPermissionMessage(String message) {
        passiveDialogView.showMessage(message);
    }

    /**
     * Posted to the UI thread because onOpen calls this from the socket thread. It also clears the
     * view's tag and stops it reacting to clicks.
     */
    private void setNetworkErrorVisibility(final int visibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                networkErrorMsgView.setVisibility(visibility);
                networkErrorMsgView.setTag(null);
                networkErrorMsgView.setClickable(false);
            }
        });
    }

    /**
     * Unlike the doctor's plain note, this version is underlined and opens payment through
     * onClick's payment_msg_view case.
     */
    private void showPaymentPending() {
        paymentMsgView.setText(CycleAppUtils.underlineText(getString(R.string.StatusPaymentPending)));
        paymentMsgView.setVisibility(View.VISIBLE);
        paymentMsgView.setOnClickListener(this);
    }

    private void showRatingDialog() {
        RatingDialogFragment ratingDialog = new RatingDialogFragment();
        ratingDialog.setData(conversation, this);
        ratingDialog.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Callable from the socket thread, because the toast is posted to the UI thread.
     */
    private void showToast(final String toastMsg) {
        runOnUiThread(() -> Toast.makeText(ConversationChatActivity.this, toastMsg, Toast.LENGTH_SHORT).show());
    }

    /**
     * onActivityResult handles request code 133: a 132 result from the payment screen closes this
     * chat as well.
     */
    private void openPayment() {
        trackHistoryAction("Payment");
        Intent intent = new Intent(this, ConversationPaymentActivity.class);
        intent.putExtra("ConversationKey", conversation);
        intent.putExtra("TriggeredFrom", "ConvChatPage");
        NavigationIntents.startIntentForResult(this, 133, intent, true);
    }

    /**
     * A cancelled Timer cannot schedule again, so startRefreshTimer builds a new one after calling
     * this. purge removes cancelled tasks from the timer's queue.
     */
    private void cancelRefreshTimer() {
        if (refreshTimer != null) {
            try {
                refreshTimer.cancel();
                refreshTimer.purge();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the sent flag of the first bubble with this request id to the isLoading value, and
     * redraws on the UI thread only when a bubble was found. removeMessageById passes true.
     */
    private void updateMessageLoading(int requestId, boolean isLoading) {
        Iterator<ChatMessage> itr;
        boolean found = false;
        if (messageList != null) {
            itr = messageList.iterator();
            while (itr.hasNext()) {
                ChatMessage msg = itr.next();
                int id = msg.getRequestId();
                if (id == requestId) {
                    msg.setSent(isLoading);
                    found = true;
                    break;
                }
            }
            if (found) {
                runOnUiThread(() -> chatAdapter.notifyDataSetChanged());
            }
        }
    }

    /**
     * Each addition resends the whole pending list, so while the chat is ready a page with n
     * unseen messages triggers n receipt sends.
     */
    private void addToSeenList(int messageId) {
        Logger.log(TAG, "SEEN addToSeenList " + messageId);
        seenMessageIds.add(messageId);
        sendSeenReceipts();
    }

    /**
     * Puts queued messages back into the visible list after a reload, skipping type 3 messages and
     * any already present. The adapter is not notified here.
     */
    private void collectUnsentMessages() {
        if (unsentMessages == null || unsentMessages.isEmpty()) {
            return;
        }
        for (ChatMessage message : unsentMessages) {
            ChatMessagePayload payload = message.getPayload();
            if (payload.getMessageType() == 3) {
                continue;
            }
            if (!messageList.contains(message)) {
                messageList.add(message);
            }
        }
    }

    /**
     * All work is posted to the UI thread because socket callbacks call this. A message already
     * present by contains() is not added twice; a new one goes to the end and is scrolled into
     * view. Sub-message type 3 replaces the title with the doctor's name from the message's chat
     * data.
     */
    private void appendMessage(ChatMessage chatMessage) {
        runOnUiThread(() -> {
            if (!messageList.contains(chatMessage)) {
                messageList.add(chatMessage);
                chatAdapter.notifyItemInserted(messageList.size() - 1);
                messageRecyclerView.scrollToPosition(messageList.size() - 1);
            } else {
                Logger.log(TAG, "Appendmessage ReqId already exists " + chatMessage.getRequestId());
            }

            if (chatMessage.getPayload().getSubMessageType() == 3) {
                titleHeaderText.setText(chatMessage.getPayload().getChatData().getDoctorDetails().getDoctorName());
            }
        });
    }

    /**
     * Returns null when MediaFileResolver gives no file info. onActivityResult treats that as an
     * image error and shows a toast.
     */
    private String pathOf(Uri uri) {
        MediaFileResolver.FileInfo fileInfo = new MediaFileResolver(this).resolveFileInfo(uri.toString());
        return fileInfo != null ? fileInfo.getPath() : null;
    }

    /**
     * An empty url is skipped. The request is built with this activity, which implements the
     * download start, downloaded and end callbacks below.
     */
    private void downloadDocument(String url) {
        if (!TextUtils.isEmpty(url)) {
            DocumentDownloadRequest request = new DocumentDownloadRequest(this, this, url);
            request.sendRequest();
        }
    }

    /**
     * Requests a REST page from the minMessageId cursor, which is 0 on the first call. The answer
     * arrives in onGetChatMsgListViewSuccess or onGetChatMsgListViewFailure.
     */
    private void fetchMessages() {
        MessageListRequest request = new MessageListRequest(this, this, conversationId, minMessageId, -1);
        request.executeRequest();
    }

    /**
     * The progress dialog shown here is dismissed by whichever upload success, failure or finished
     * callback runs.
     */
    private void uploadImage(File file) {
        progressDialog = CycleAppUtils.createProgressDialog(this);
        progressDialog.show();
        ImageUploadRequest uploadReq = new ImageUploadRequest(this, file, this,
                "chat", imageRequestId);
        uploadReq.sendRequest();
    }

    /**
     * A failed read leaves an empty queue, so the code after this point can use unsentMessages.
     * The method also creates okHttpClient, which createWebSocket needs, so it must run before any
     * connection attempt.
     */
    private void loadUnsentMessages() {

        try {
            DatabaseHelper dbhelp = new DatabaseHelper();
            String currentSignedUserId = PreferenceUtils
                    .getString(this, "ActiveAccount", "");
            ChatMessage[] messageArr = dbhelp.getUnsentChatMessages(this,
                    currentSignedUserId, conversationId);
            if (messageArr != null) {
                Logger.log(TAG, "Unsent list From DB = " + messageArr.length);
                unsentMessages = new ArrayList<>(Arrays.asList(messageArr));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (unsentMessages == null) {
            unsentMessages = new ArrayList<>();
        }
        okHttpClient = new OkHttpClient.Builder().build();
    }

    /**
     * isClosing is set before closing so onFailure does not reconnect. The queue is saved even
     * when no socket exists.
     */
    private void closeWebSocket() {
        if (okHttpClient != null && webSocket != null) {
            Logger.log(TAG, "close ws");
            isClosing = true;
            webSocket.close(1000, "");
        }
        saveUnsentMessages();
    }

    /**
     * A non-null refreshValue updates isDataFetched. Only once data is fetched are queued messages
     * put back in the list and the timer started. The input bar is always hidden here, and each
     * status case decides whether to show it again.
     */
    private void establishConnection(Boolean refreshValue) {
        if (refreshValue != null) {
            isDataFetched = refreshValue;
        }
        messageLayout.setVisibility(View.GONE);
        if (!isConnected) {
            Logger.log(TAG, "CHK, establishConnection call createconnection");
            createConnection();
        }
        if (isDataFetched) {
            collectUnsentMessages();
            startRefreshTimer();
        }
    }

    /**
     * Every callback runs on OkHttp's own threads rather than the UI thread and changes the
     * connection flags shared with the timer and lifecycle code.
     */
    private final class MayaWebSocketListener extends WebSocketListener {

        @Override
        public void onMessage(final WebSocket webSocket, final String text) {
            Logger.log(TAG, "MayaWebSocketListener onMessage " + " " + text);
            handleWebSocketMessage(text);
        }

        @Override
        public void onMessage(final WebSocket webSocket, final ByteString bytes) {
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            isConnected = false;
            Logger.log("CHAT", "onClosed " + (" " + code + "," + reason));
        }

        /**
         * Answers the server's close with code 1000 to complete the close handshake, then saves
         * the queue because sending has stopped.
         */
        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            webSocket.close(1000, "");
            Logger.log(TAG, "MayaWebSocketListener onClosing " + " " + code + "," + reason);
            isConnected = false;
            saveUnsentMessages();
        }

        /**
         * Clears isConnecting so the next createWebSocket call is not blocked. It then reconnects
         * at once unless the close was deliberate. Without network, createWebSocket returns early
         * and the timer tries again later.
         */
        @Override
        public void onFailure(final WebSocket webSocket, final Throwable throwable, final Response response) {
            isConnecting = false;
            Logger.log(TAG, "MayaWebSocketListener onFailure, Error : " + throwable.getMessage());
            if (response != null) {
                Logger.log(TAG, "MayaWebSocketListener onFailure, response : " + response.message());
            }
            isConnected = false;
            saveUnsentMessages();
            if (!isClosing) {
                createConnection();
            }
        }

        /**
         * isAuthenticated is reset because each new socket needs its own auth exchange. Until the
         * 290 reply arrives, isChatReady stays false and new messages wait in the queue.
         */
        @Override
        public void onOpen(final WebSocket webSocket, final Response socketResponse) {
            isConnecting = false;
            setNetworkErrorVisibility(View.GONE);
            isConnected = true;
            isAuthenticated = false;
            String authMsg = buildAuthMessage();
            webSocket.send(authMsg);
            Logger.log(TAG, "MayaWebSocketListener onOpen Response " + " " + socketResponse);
        }

    }

    /**
     * isConnecting is set before newWebSocket and cleared only in onOpen or onFailure, so calls
     * from the timer, failures or resume return early in between. connectAttempts counts every
     * call, including those that return early. isClosing is cleared first so a later failure
     * reconnects.
     */
    private void createWebSocket() {
        Logger.log(TAG, "------CHK, 1 in create connection count = " + connectAttempts);
        connectAttempts++;
        isClosing = false;
        if (isConnecting || isConnected) {
            return;
        }
        if (!CycleAppUtils.isNetworkAvailable(this)) {
            Logger.log(TAG, "----create connection No internet connection");
            return;
        }
        Logger.log(TAG, "----2 Chk createConnection request for connection = " + isConnecting);
        isConnecting = true;
        try {
            // @hostURL is replaced by the host_maya_live string resource to form the secure socket
            // url.
            String webSocketURL = "wss://@hostURL/v2/chat".replace("@hostURL", getString(R.string.host_maya_live));
            Logger.log(TAG, "webSocketURL " + webSocketURL);
            Request.Builder builder = new Request.Builder();
            builder.url(webSocketURL);
            Request request = builder.build();
            MayaWebSocketListener messageListener = new MayaWebSocketListener();
            webSocket = okHttpClient.newWebSocket(request, messageListener);
            Logger.log(TAG, "----------Chk createConnection new ws created------------");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the picked file as a bubble marked uploading and unsent under req_id. The type 2
     * message sent after the upload reuses req_id, so its acknowledgement marks this bubble sent.
     */
    private void appendImageMessage(File video, int payloadType, int req_id) {
        ChatMessagePayload messagePayload = new ChatMessagePayload(video,
                conversationId, loggedInUserId, payloadType);
        ChatMessage chatMessage = new ChatMessage(messagePayload, "message", req_id);
        chatMessage.setUploadingImage(true);
        chatMessage.setSent(false);
        appendMessage(chatMessage);
    }

    /**
     * Holds ChatConnectionLock's write lock around createWebSocket. The finally block releases it
     * even when creation throws. Timer, failure-callback, status and lifecycle code all connect
     * through here.
     */
    private void createConnection() {
        try {
            ChatConnectionLock.getInstance().acquireWriteLock();
            Logger.log(TAG, "createSyncConnection call createConnection after WriteLock");
            createWebSocket();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            ChatConnectionLock.getInstance().releaseWriteLock();
        }
    }

    /**
     * The first check runs after 3 seconds and then every 5 seconds at a fixed rate on the Timer's
     * own thread. Cancelling first keeps only one timer running.
     */
    private void startRefreshTimer() {
        cancelRefreshTimer();
        refreshTimer = new Timer();
        refreshTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkConnectionAlive();
            }
        }, 3000, 5000);
    }

    /**
     * Without conversation details the input bar stays hidden and no connection is made. With
     * them, refresh=true marks data as fetched, which lets establishConnection merge the queue and
     * start the timer.
     */
    private void updateStatusFromConversation() {
        if (conversation != null) {
            updateStatus(conversation.getStatus(), true);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Combines the session's auth token with the product token into an auth message with request
     * id 1, the id the status 290 handler checks for.
     */
    private String buildAuthMessage() {
        CycleTracker session = CycleTracker.getInstance(this);
        ChatMessagePayload authnPayload = new ChatMessagePayload(session.getAuthToken(this), "YOUR_PRODUCT_TOKEN");
        ChatMessage auth = new ChatMessage(authnPayload, "auth", 1);
        return auth.toAuthJson();
    }

    private void fetchConversationDetails() {
        ConversationDetailsRequest request = new ConversationDetailsRequest(this, this, conversationId);
        request.executeRequest();
    }

    /**
     * Asks for messages after maxMessageId with request id 2, which the status 200 handler treats
     * as a message batch. It is called only from the auth reply, when webSocket is already set.
     */
    private void requestMessagesOverSocket() {
        try {
            ChatMessagePayload payload = new ChatMessagePayload(conversationId, maxMessageId);
            ChatMessage fetchMessage = new ChatMessage(payload, "get_messages", 2);
            webSocket.send(fetchMessage.toCursorJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NavigationIntents.applyAppLock(this, true);
        switch (requestCode) {
            // For a picker result, the image is compressed, uploaded and shown as a placeholder,
            // all under one time-based request id. A uri that yields no path shows an error toast
            // instead.
            case 1:
                if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
                    Uri uri = data.getData();
                    if (uri != null && attachmentMenu != null) {
                        String filePath = pathOf(uri);
                        if (!TextUtils.isEmpty(filePath)) {
                            try {
                                String compressedFilePath = attachmentMenu.compressImage(filePath, 1);
                                File compressedVideo = new File(compressedFilePath);
                                imageRequestId = (int) (System.currentTimeMillis() / 1000);
                                uploadImage(compressedVideo);
                                Logger.log(TAG, "onActivityResult createImageChatMsg mImageRequestId " + imageRequestId);
                                // Show the image in the chat while it uploads
                                appendImageMessage(compressedVideo,
                                        2, imageRequestId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.ImageErrorMessage), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            case 138:
            case 0:
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
                break;
            // resultCode here is the parameter, which shadows the field, so a 132 from payment is
            // passed on unchanged as this screen closes.
            case 133:
                overridePendingTransition(R.anim.stay, R.anim.slide_out_right);
                if (resultCode == 132) {
                    setResult(resultCode);
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forum_title_left_button:
                finishWithResult();
                break;
            case R.id.forum_title_right_button:
                showSupportOptions();
                break;
            case R.id.payment_msg_view:
                openPayment();
                break;
            case R.id.galleryImageView:
                if (conversation != null) {
                    showAttachmentOptions();
                }
                break;
            case R.id.sendMessage:
                trackChatAction("Send");
                if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                    // Newlines become <br> after trimming, so "hi\nthere" goes out as
                    // "hi<br>there". The id is left null so sendTextMessage makes a time-based
                    // one.
                    sendTextMessage(inputEditText.getText().toString().trim().replaceAll("\n", "<br>"),
                            1, null);
                    inputEditText.setText("");
                    hideKeyboard(inputEditText);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_chat);
        overridePendingTransition(R.anim.slide_in_left, R.anim.stay);
        String currentSignedID = PreferenceUtils.getString(this, "ActiveAccount", "");
        CycleTracker.getInstance(this).loadSettings(this, currentSignedID);
        chatListLayout = findViewById(R.id.chatListLayout);
        errorView = findViewById(R.id.ErrorView);
        // The preference key is the active account id followed by _MayaUserID, and -1 is used when
        // it is absent.
        String key = "@activeAccount_MayaUserID".replace("@activeAccount", currentSignedID);
        loggedInUserId = PreferenceUtils.getInt(this, key, -1);
        Intent intent = getIntent();
        if (intent.hasExtra("ConversationKey") && intent.getSerializableExtra("ConversationKey") != null) {
            conversation = (ConversationDetails) getIntent().getSerializableExtra("ConversationKey");
            if (conversation == null) {
                errorView.showServerError();
                return;
            }
            conversationId = conversation.getConversationId();
        } else if (intent.hasExtra("Conversation_Id") &&
                (conversationId = Integer.parseInt(intent.getStringExtra("Conversation_Id"))) > 0) {
            fetchConversationDetails();
        } else {
            return;
        }
        titleRightButton = findViewById(R.id.forum_title_right_button);
        titleRightButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, titleRightButton, R.drawable.img_dots_doc, Color.WHITE);
        titleRightButton.setOnClickListener(this);
        networkErrorMsgView = findViewById(R.id.network_error_msg_view);
        paymentMsgView = findViewById(R.id.payment_msg_view);
        paymentMsgView.setVisibility(View.GONE);
        TextView titleLeftButton = findViewById(R.id.forum_title_left_button);
        titleLeftButton.setVisibility(View.VISIBLE);
        CycleAppUtils.setTintedBackground(this, titleLeftButton, R.drawable.but_prev_selector, Color.WHITE);
        titleLeftButton.setOnClickListener(this);

        titleHeaderText = findViewById(R.id.forum_title_header_text);
        titleHeaderText.setText(getString(R.string.DocChatText));
        // Has no effect while details are still being fetched; onConversationDetailsSuccess calls
        // it again later.
        refreshConversationHeader();

        RelativeLayout headerLayout = findViewById(R.id.forum_title_layout);
        headerLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.color_violet));
        sendButton = findViewById(R.id.sendMessage);
        inputEditText = findViewById(R.id.inputMsg);
        messageLayout = findViewById(R.id.messageLayout);
        sessionEndingText = findViewById(R.id.session_ending_text);
        messageRecyclerView = findViewById(R.id.list_view_messages);
        messageRecyclerView.setOnTouchListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Stacking from the end keeps the newest messages at the bottom and the oldest at position
        // 0, where paging starts.
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);

        ImageView attachmentView = findViewById(R.id.galleryImageView);
        attachmentView.setOnClickListener(this);
        // Sending stays disabled until the auth reply enables it.
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);
        messageList = new ArrayList<>();
        passiveDialogView = findViewById(R.id.common_passive_dialog_view);
        chatAdapter = new ChatMessageAdapter(this,
                messageList, loggedInUserId, this, this);
        chatAdapter.setConversation(conversation);
        messageRecyclerView.setAdapter(chatAdapter);
        Logger.log(TAG, "loggedInUserId " + loggedInUserId);
        // The queue and HTTP client must exist before fetchMessages, because its success path
        // connects and merges the queue into the list.
        loadUnsentMessages();
        fetchMessages();
        setupScrollListener();
        if (conversationId > 0) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                // Cancels any notification posted with the conversation id as its id.
                manager.cancel(conversationId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelRefreshTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageView imageView = findViewById(R.id.chat_image_view);
        themeManager.applyBackground(imageView);
        Logger.log(TAG, "onResume isConnectedSuccessfully " + isConnected + ", isDataFetched " + isDataFetched);
        if (isDataFetched) {
            if (!isConnected) {
                createConnection();
                startRefreshTimer();
            }
        }
    }

    @Override
    public void onStop() {
        try {
            closeWebSocket();
        } catch (Exception e) {
            e.printStackTrace();
        }

        cancelRefreshTimer();

        super.onStop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.list_view_messages) {
            hideKeyboard(v);
        }
        // Returning false lets the list go on scrolling after the keyboard is hidden.
        return false;
    }

    public void hideKeyboard(View view) {

        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onImageUploadSuccess(String resultPath, int imageRequestId) {
        trackChatAction("Image");
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(resultPath);
            if (jsonObject.has("keys")) {
                JSONArray keysArray = jsonObject.getJSONArray("keys");
                sendTextMessage(keysArray.get(0) + "", 2, imageRequestId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onImageUploadFailure(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPayConsultation(Doctor doctor) {
        if (conversation != null) {
            conversation.setDoctor(doctor);
            openPayment();
        }
    }

    @Override
    public void onSupportClicked() {
        if (conversation != null) {
            trackChatAction("Support");
            ConversationNavigator.contactSupport(this, conversation.getConversationId());
        }
    }

    @Override
    public void onRatingSubmitted() {
        this.resultCode = 139;
    }

    @Override
    public void onDocumentClicked(ChatMessage message) {
        pendingImageMessage = message;
        if (checkStoragePermission() && pendingImageMessage != null) {
            if (pendingImageMessage.getPayload() != null) {
                String path = Environment.getExternalStorageDirectory().toString() + "/" + pendingImageMessage.getPayload().getMessage();
                File file = new File(path);
                if (!isInsideDirectory(Environment.getExternalStorageDirectory(), file)) {
                    return;
                }
                if (file.exists()) {
                    openPdf(path);
                } else {
                    downloadDocument(pendingImageMessage.getPayload().getMessage());
                }
            }
        }

    }

    @Override
    public void onChatResponse(String text, ChatMessage message, int position) {
        ChatMessagePayload payload = message.getPayload();
        try {
            ChatMessage listMessage = messageList.get(position);
            listMessage.getPayload().getChatData().setQuesResponse(text);
            messageList.set(position, listMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int reqId = (int) (System.currentTimeMillis() / 1000);
        sendMessageToServer(new ChatMessage(new ChatMessagePayload(text, conversationId, loggedInUserId,
                payload.getMessageType(), payload.getSubMessageType(), message.getPayloadMessageId()), "message", reqId), reqId);
    }

    @Override
    public void onConversationDetailsSuccess(ConversationResponse response) {
        chatListLayout.setVisibility(View.VISIBLE);
        errorView.hide();
        Logger.log(TAG, "conversationResponse " + response);
        conversation = response.getConversationDetails();
        updateStatusFromConversation();
        refreshConversationHeader();
    }

    @Override
    public void onConversationDetailsFailure(MayaStatus status) {
        chatListLayout.setVisibility(View.GONE);
        if (status.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
            errorView.showErrorMessage(getString(R.string.ChatNetworkErrorMessage), R.drawable.img_shop_error);
        } else {
            errorView.showErrorMessage(getString(R.string.ErrorViewHeaderDesc), R.drawable.img_shop_error);
        }
    }

    @Override
    public void onImageUploadFinished() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDocumentDownloadStart() {
        loadingDialog = CycleAppUtils.createProgressDialog(this);
        loadingDialog.show();
    }

    @Override
    public void onDocumentDownloaded(byte[] bytes, String fileName) {
        String path = Environment.getExternalStorageDirectory().toString() + "/" + fileName;
        try {
            if (!isInsideDirectory(Environment.getExternalStorageDirectory(), new File(path))) {
                return;
            }
            try (FileOutputStream fos = new FileOutputStream(path)) {
                fos.write(bytes);
            }
            openPdf(path);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Compares canonical paths, so .. segments and links are resolved first. The separator suffix
     * keeps sibling names from matching: base /base gives prefix /base/, so /base2/a fails while
     * /base/a passes, and ../x resolves to the parent and fails. An IO error counts as outside.
     */
    private static boolean isInsideDirectory(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return filePath.startsWith(prefix);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onDocumentDownloadEnd() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public boolean checkStoragePermission() {
        // Before Android M, permissions are granted at install, so this returns true. From M on, a
        // missing permission starts request 106 and returns false; onRequestPermissionsResult then
        // resumes the download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        106);
                return false;
            }
        } else {
            return true;
        }
    }

    public void openPdf(String path) {
        // Any failure, such as no app able to show PDFs, is only printed.
        try {
            File file = new File(path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/pdf");
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddPrescriptionClicked() {
        trackChatAction("Prescription");
        Intent intent = new Intent(this, ConversationPrescriptionActivity.class);
        intent.putExtra("Conversation_Id", "" + conversationId);
        NavigationIntents.startIntentForResult(this, 138, intent, true);
    }

    @Override
    public void onGetChatMsgListViewSuccess(ChatMessageList response) {
        chatListLayout.setVisibility(View.VISIBLE);
        errorView.hide();
        if (response != null && response.toChatMessages() != null) {
            if (response.toChatMessages().size() > 0) {
                Logger.log(TAG, "REST API response mMinMsgId = " + minMessageId + ", max = " + maxMessageId);
                int size = messageList.size();
                // While messages are still queued, the page's last entry is added at the end. If
                // it is a sub-type 1 message with no answer, its answer is taken from the queued
                // message with the same request id.
                if (!unsentMessages.isEmpty()) {
                    int size1 = response.toChatMessages().size();
                    if (size1 > 0) {
                        messageList.addAll(0, response.toChatMessages().subList(0, size1 - 1));
                    }
                    ChatMessage message = response.toChatMessages().get(size1 - 1);
                    ChatMessagePayload payload = message.getPayload();
                    if (payload.getSubMessageType() == 1) {
                        String caption = payload.getChatData().getQuesResponse();
                        if (TextUtils.isEmpty(caption)) {
                            for (ChatMessage unsentMessage : unsentMessages) {
                                if (unsentMessage.getRequestId() == message.getRequestId()) {
                                    payload.getChatData().setQuesResponse(unsentMessage.getPayload().getMessage());
                                    break;
                                }
                            }
                        }
                    }
                    messageList.add(message);
                } else {
                    messageList.addAll(0, response.toChatMessages());
                }
                chatAdapter.notifyDataSetChanged();
                // On later pages the view scrolls to the count of newly added rows: 20 shown plus
                // 15 loaded gives size 35 and position 15. The first page skips this, because the
                // cursor is still 0 at this point.
                if (minMessageId != 0) {
                    messageRecyclerView.getLayoutManager().smoothScrollToPosition(messageRecyclerView, null, messageList.size() - size);
                }
                minMessageId = response.getMinMessageId();
                if (response.getMaxMessageId() > maxMessageId) {
                    maxMessageId = response.getMaxMessageId();
                }
                //Add to the seen list
                for (ChatMessage message : response.toChatMessages()) {
                    ChatMessagePayload payload = message.getPayload();
                    if (payload.getFromId() != loggedInUserId) {
                        if (!payload.isSeen()) {
                            addToSeenList(message.getPayloadMessageId());
                        }
                    }
                }
            } else {
                noMoreMessages = true;

            }
        }
        Logger.log(TAG, "onGetChatMsgListViewSuccess isConnectedSuccessfully " + isConnected);
        updateStatusFromConversation();
    }

    @Override
    public void onAddImageClicked() {
        attachmentMenu = new ImagePicker(this);
        attachmentMenu.setRequestCode(1);
        attachmentMenu.launch();
    }

    @Override
    public void onGetChatMsgListViewFailure(MayaStatus status) {
        if (minMessageId == 0) {
            chatListLayout.setVisibility(View.GONE);
            if (status.getStatusType() == ErrorStatusType.NETWORK_ERROR) {
                errorView.showErrorMessage(getString(R.string.ChatNetworkErrorMessage), R.drawable.img_shop_error);
            } else {
                errorView.showErrorMessage(getString(R.string.ErrorViewHeaderDesc), R.drawable.img_shop_error);
            }
        }
    }

    private void showAttachmentOptions() {
        // The doctor gets a popup anchored at the title's right button with image and prescription
        // items. A patient goes straight to the picker with request code 1.
        if (loggedInUserId == conversation.getDoctor().getDoctorUserID()) {
            ArrayList<DraftMenuItem> menuArray = new ArrayList<>();
            menuArray.add(new DraftMenuItem(getString(R.string.AddImageText), -1, 7));
            menuArray.add(new DraftMenuItem(getString(R.string.AddPrescriptionText), -1, 8));
            ChatOptionsPopupView menuView = new ChatOptionsPopupView(this);
            int[] location = new int[2];
            titleRightButton.getLocationOnScreen(location);
            menuView.setMenuItems(menuArray, location, this);
            menuView.show(0, Gravity.BOTTOM, 1);
        } else {
            attachmentMenu = new ImagePicker(this);
            attachmentMenu.setRequestCode(1);
            attachmentMenu.launch();
        }
    }

    private void showSupportOptions() {
        // Offers a single support item in a popup anchored at the title's right button.
        ArrayList<DraftMenuItem> menuArray = new ArrayList<>();
        menuArray.add(new DraftMenuItem(getString(R.string.SupportText), -1, 9));
        ChatOptionsPopupView menuView = new ChatOptionsPopupView(this);
        int[] location = new int[2];
        titleRightButton.getLocationOnScreen(location);
        menuView.setMenuItems(menuArray, location, this);
        menuView.show(0, Gravity.BOTTOM, 0);
    }

    private void updateStatus(int status, boolean refresh) {
        // Requires conversation details with a doctor. The doctor and the patient get different
        // rules for the same status.
        if (loggedInUserId == conversation.getDoctor().getDoctorUserID()) {
            updateDoctorStatus(status, refresh);
        } else {
            updatePatientStatus(status, refresh);
        }
    }

    private void setupScrollListener() {

        messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy < 0) {
                    if ((noMoreMessages)) return;
                    // Load older messages once the top of the list is reached
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    // firstVisibleItemPosition + 2 == 2 holds only at position 0. Each upward
                    // scroll that shows the oldest row therefore requests another page.
                    if ((firstVisibleItemPosition + 2) == 2) {
                        fetchMessages();
                    }
                }
            }
        });

    }

    public void onRequestStarted() {
    }

    public void onRequestSuccess(String response) {
    }

    public void onRequestFailure(VolleyError error) {
    }

    public void onRequestCompleted() {
    }

    @Override
    public void onRatingCancelled() {
    }

}
