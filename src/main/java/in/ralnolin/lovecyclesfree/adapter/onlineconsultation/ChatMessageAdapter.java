/*
 * Renders a consultation chat from a caller-owned list of ChatMessage entries, choosing a row form
 * for each message from its payload's message type and sub type. getItemViewType maps the payload
 * to one of seven view types, and onCreateViewHolder inflates a layout per type. onBindViewHolder
 * recomputes the type, then either casts the row to the matching custom view or fills a plain text
 * row. Question, choice and doctor rows report through the ChatResponseListener, and document rows
 * report taps through the ChatImageListener. When setConversation has not been called, the doctor
 * card gets status 0.
 */
package in.ralnolin.lovecyclesfree.adapter.onlineconsultation;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.image.MayaImageLoader;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.commonviews.onlineconsultation.ChatCheckboxMsgView;
import in.ralnolin.lovecyclesfree.commonviews.onlineconsultation.ChatQuestionTextView;
import in.ralnolin.lovecyclesfree.commonviews.onlineconsultation.ChatRadioMsgView;
import in.ralnolin.lovecyclesfree.commonviews.onlineconsultation.DoctorProfileView;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatImageListener;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatResponseListener;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessagePayload;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ConversationDetails;
import in.ralnolin.lovecyclesfree.util.consultation.ConversationNavigator;

/**
 * The messages of a consultation's chat. A message's type says what it holds: 1 text, 2 an image
 * (its key), 4 a document (its file path), 3 a question to the patient whose sub type is its form:
 * 1 a typed answer, 2 one choice, 4 several choices, 3 the doctor's card with the pay button.
 * The user's own texts stand on the right, with their send state.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes local to this adapter. They are not the payload's message type numbers,
     * which getItemViewType translates.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_IMAGE = 1;
    private static final int TYPE_DOCUMENT = 2;
    private static final int TYPE_QUESTION = 3;
    private static final int TYPE_RADIO = 4;
    private static final int TYPE_CHECKBOX = 5;
    private static final int TYPE_DOCTOR = 6;

    private final Context context;
    private final List<ChatMessage> messages;
    /**
     * Compared with each payload's sender id to decide which messages are the user's own.
     */
    private final int userId;
    private final ChatImageListener imageListener;
    private final ChatResponseListener responseListener;
    private ConversationDetails conversation;

    public ChatMessageAdapter(Context context, List<ChatMessage> messages, int userId,
                              ChatImageListener imageListener, ChatResponseListener responseListener) {
        this.context = context;
        this.messages = messages;
        this.userId = userId;
        this.imageListener = imageListener;
        this.responseListener = responseListener;
    }

    public void setConversation(ConversationDetails conversation) {
        this.conversation = conversation;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessagePayload payload = messages.get(position).getPayload();
        // Message type 3 with sub type 2 gives TYPE_RADIO. Type 3 with sub type 3 gives
        // TYPE_DOCTOR only when chat data with doctor details is present; otherwise it falls back
        // to TYPE_TEXT, so the doctor row never binds with missing details. Any other type or sub
        // type also shows as text.
        switch (payload.getMessageType()) {
            case 2:
                return TYPE_IMAGE;
            case 4:
                return TYPE_DOCUMENT;
            case 3:
                switch (payload.getSubMessageType()) {
                    case 1:
                        return TYPE_QUESTION;
                    case 2:
                        return TYPE_RADIO;
                    case 3:
                        return payload.getChatData() != null && payload.getChatData().getDoctorDetails() != null ? TYPE_DOCTOR : TYPE_TEXT;
                    case 4:
                        return TYPE_CHECKBOX;
                    default:
                        return TYPE_TEXT;
                }
            default:
                return TYPE_TEXT;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TYPE_DOCUMENT has no case of its own, so documents and text share chat_text_item and
        // differ only in how bindText fills it.
        int layout;
        switch (viewType) {
            case TYPE_IMAGE:
                layout = R.layout.chat_image_item;
                break;
            case TYPE_QUESTION:
                layout = R.layout.chat_question_item;
                break;
            case TYPE_RADIO:
                layout = R.layout.chat_radio_item;
                break;
            case TYPE_CHECKBOX:
                layout = R.layout.chat_checkbox_item;
                break;
            case TYPE_DOCTOR:
                layout = R.layout.chat_doctor_item;
                break;
            default:
                layout = R.layout.chat_text_item;
                break;
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is enough to wrap
        // the inflated row.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ChatMessage message = messages.get(position);
        ChatMessagePayload payload = message.getPayload();
        View view = holder.itemView;
        // Uses the same type as at creation, so each cast below matches the layout inflated for
        // it; the roots of those layouts must be these custom views.
        switch (getItemViewType(position)) {
            case TYPE_QUESTION:
                ((ChatQuestionTextView) view).bindMessage(message, responseListener, position);
                break;
            case TYPE_RADIO:
                ((ChatRadioMsgView) view).bindMessage(message, responseListener, position);
                break;
            case TYPE_CHECKBOX:
                ((ChatCheckboxMsgView) view).bindMessage(message, responseListener, position);
                break;
            case TYPE_DOCTOR:
                ((DoctorProfileView) view).bindDoctor(payload.getChatData().getDoctorDetails(),
                        conversation != null ? conversation.getStatus() : 0, responseListener);
                break;
            case TYPE_IMAGE:
                ImageView imageView = view.findViewById(R.id.chat_image);
                // A message that is still uploading shows its local file by path. Otherwise the
                // payload message is the server image key, loaded with the stored auth token.
                if (message.isUploadingImage() && payload.getUploadImageFile() != null) {
                    MayaImageLoader.loadDefaultImage(payload.getUploadImageFile().getAbsolutePath(), imageView);
                } else {
                    MayaImageLoader.loadImageWithToken(payload.getMessage(), imageView,
                            CycleTracker.getInstance(context).getAuthToken(context));
                }
                break;
            default:
                bindText(view, message, getItemViewType(position) == TYPE_DOCUMENT);
                break;
        }
    }

    private void bindText(View view, final ChatMessage message, boolean isDocument) {
        ChatMessagePayload payload = message.getPayload();
        // Own messages align to the end with the own bubble, and others align to the start with
        // the other bubble.
        boolean isOwn = payload.getFromId() == userId;
        ((LinearLayout) view).setGravity(isOwn ? Gravity.END : Gravity.START);
        TextView text = view.findViewById(R.id.chat_message_text);
        text.setBackgroundResource(isOwn ? R.drawable.chat_bubble_own : R.drawable.chat_bubble_other);
        TextView time = view.findViewById(R.id.chat_message_time);
        String timeText = ConversationNavigator.formatTime(payload.getCreatedAt());
        // An own message that is not yet sent shows the sending text in place of its time. Every
        // other message shows its formatted time.
        if (isOwn && !message.isSent()) {
            timeText = context.getString(R.string.ChatSendingText);
        }
        time.setText(timeText);
        if (isDocument) {
            text.setText(CycleAppUtils.underlineText(payload.getMessage()));
            text.setOnClickListener(v -> imageListener.onDocumentClicked(message));
        } else {
            text.setText(CycleAppUtils.fromHtml(payload.getMessage()));
            // Clears any listener a recycled document row left behind, so a text row never opens a
            // document.
            text.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
