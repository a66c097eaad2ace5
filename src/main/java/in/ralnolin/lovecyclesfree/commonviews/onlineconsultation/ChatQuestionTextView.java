/*
 * Shows a free-text chat question with an input field, a timestamp and a submit button, and hands
 * the trimmed, validated answer to a ChatResponseListener. bindMessage resets the input and shapes
 * it as a single line or a tall multi-line box according to the question format. When there is a
 * stored answer, bindMessage shows it read-only. Submitting checks the text for emptiness and
 * against the optional regex from the chat data, marks the field with an error on failure, and
 * otherwise sends the text and locks the view. Tapping the field clears a shown error.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatResponseListener;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatData;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;
import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.util.consultation.ConversationNavigator;

public class ChatQuestionTextView extends LinearLayout {


    /**
     * Row index handed back with the answer; it is -1 until bindMessage sets it.
     */
    private int position;
    @BindView(R.id.edit_response)
    CustomEditText edtText;

    @BindView(R.id.msgTime)
    CustomTextView mTvTime;

    @BindView(R.id.btn_submit)
    CustomButtonView mSubmit;

    @BindView(R.id.txt_question)
    CustomTextView mTvQuestion;
    private ChatResponseListener listener;
    private ChatMessage message;

    public ChatQuestionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        position = -1;
        inflateLayout(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
    }

    /**
     * Inflates into this view and binds the fields; with no inflater service the fields stay null.
     */
    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.chat_ques_text_view, this, true);
            ButterKnife.bind(this);
        }
    }


    public void bindMessage(ChatMessage message, ChatResponseListener listener, int position) {
        this.position = position;
        // Each bind first restores the editable, empty, submittable state, since a view can be
        // reused for another message.
        mSubmit.setVisibility(VISIBLE);
        edtText.setVisibility(VISIBLE);
        edtText.setEnabled(true);
        edtText.setText("");
        this.listener = listener;
        this.message=message;
        if(message!=null && message.getPayload()!=null) {
            ChatData chatData = message.getPayload().getChatData();
            if(chatData!=null) {
                // An empty hint leaves whatever hint the field already had.
                if(!TextUtils.isEmpty(chatData.getHintText())) {
                    edtText.setHint(chatData.getHintText());
                }
                // Format value 3 gets a one-line field 40dp tall whose keyboard shows a Done
                // action; every other value gets a 100dp top-aligned field that wraps lines.
                if (chatData.getQuestionFormat() ==3) {
                    edtText.setGravity(Gravity.CENTER_VERTICAL );
                    edtText.setSingleLine(true);
                    edtText.setHorizontallyScrolling(true);
                    edtText.setImeOptions(EditorInfo.IME_ACTION_DONE);
                    edtText.setHeight((int)getResources().getDimension(R.dimen.dp_size_40dp));
                } else {
                    edtText.setGravity(Gravity.START | Gravity.TOP);
                    edtText.setSingleLine(false);
                    edtText.setHorizontallyScrolling(false);
                    edtText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    edtText.setHeight((int)getResources().getDimension(R.dimen.dp_size_100dp));
                }
                // A stored answer replaces the field's text and locks the field, so the question
                // appears already answered.
                if (chatData.getQuesResponse() != null) {
                    mSubmit.setVisibility(GONE);
                    edtText.setText(chatData.getQuesResponse());
                    edtText.setEnabled(false);
                }
            }
            if(!TextUtils.isEmpty(message.getPayload().getMessage())) {
                // The question text is rendered as HTML; an empty message leaves the previous
                // question text in place.
                mTvQuestion.setText(CycleAppUtils.fromHtml(message.getPayload().getMessage()));
            }
            mTvTime.setText( ConversationNavigator.getFormattedTime(message.getPayload().getCreatedAt()));
        }
    }

    @OnClick(R.id.btn_submit)
    void onSubmitButtonCLicked() {
        submitResponse();
    }

    /**
     * Without a bound message, a tap does nothing.
     */
    private void submitResponse() {
        if(message!=null) {
            // The text is trimmed, so "  42 " is checked as "42", and whitespace alone counts as
            // empty.
            String response = edtText.getText().toString().trim();
            String regexValue = null;
            if(message.getPayload() != null && message.getPayload().getChatData() != null)
            {
                regexValue = message.getPayload().getChatData().getRegex();
            }
            if (TextUtils.isEmpty(response)) {
                showError(getResources().getString(R.string.EmptyFieldErrorMessage));
            } else if(!TextUtils.isEmpty(regexValue) && !ConversationNavigator.matchesPattern(response, regexValue)){
                showError(message.getPayload().getChatData().getErrorMessage());
            } else {
                // With no listener, the answer is neither sent nor locked, and no error appears.
                if (listener != null) {
                    String updatedResponse = edtText.getText().toString().trim();
                    // Once the listener has the answer, the field is locked and submit hidden so
                    // the same view cannot send again until rebound.
                    listener.onChatResponse(updatedResponse, message, position);
                    edtText.setEnabled(false);
                    mSubmit.setVisibility(GONE);
                }
            }
        }
    }

    /**
     * Marks the field with the error, moves focus to it and empties it, so the rejected text is
     * discarded and the user must retype.
     */
    private void showError(String message){
        CycleAppUtils.setColoredError(edtText, message);
        edtText.setFocusable(true);
        edtText.requestFocus();
        edtText.setText("");
    }

    @OnClick(R.id.edit_response)
    void onEditResponseCLicked() {
        clearError();
    }

    private void clearError() {
        // Passing null removes the error indicator that showError set.
        edtText.setError(null);
    }

}
