/*
 * Shows a single-choice chat question as a radio group and reports the chosen option id to a
 * ChatResponseListener. The group's checked-change listener, attached in onFinishInflate, keeps
 * checkedId in step with the selection. bindMessage rebuilds the buttons from the message's
 * options on each bind, and submit sends the checked id as text and locks the buttons. When the
 * message already holds a response, that option starts checked, all buttons are disabled and the
 * submit button is hidden.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomRadioButton;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatResponseListener;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatData;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessagePayload;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatOption;

public class ChatRadioMsgView extends LinearLayout implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.txt_question)
    CustomTextView mTxtQuestion;

    @BindView(R.id.radio_group_layout)
    RadioGroup mRadioGroupLayout;

    @BindView(R.id.submit_button)
    CustomButtonView mSubmitButton;

    private ChatResponseListener listener;
    private ChatMessage message;
    /**
     * Row index returned with the answer; it is -1 until bindMessage runs.
     */
    private int position = -1;
    /**
     * Id of the checked option, or -1 when none is checked; submit refuses -1.
     */
    private int checkedId = -1;

    public ChatRadioMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * clearCheck runs before the listener is attached, so it does not reach onCheckedChanged; from
     * then on every selection change updates checkedId.
     */
    private void resetRadioGroup() {
        mRadioGroupLayout.clearCheck();
        mRadioGroupLayout.setOnCheckedChangeListener(this);
    }


    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.msg_radio_view, this, true);
            ButterKnife.bind(this);
        }
    }

    public void bindMessage(ChatMessage message, ChatResponseListener listener, int position) {
        try {
            // Reset here so the previous message's choice is never submitted for this one.
            checkedId=-1;
            this.position = position;
            mSubmitButton.setVisibility(VISIBLE);
            // clearCheck comes before removeAllViews so the group drops its checked id while the
            // old buttons are still attached.
            mRadioGroupLayout.clearCheck();
            mRadioGroupLayout.removeAllViews();
            mRadioGroupLayout.setEnabled(true);
            this.listener = listener;
            this.message = message;
            if (message != null) {
                ChatMessagePayload payload = message.getPayload();
                if (payload != null) {
                    mTxtQuestion.setText(payload.getMessage());

                    ChatData chatData = payload.getChatData();
                    if (chatData != null) {

                        String quesResponseStr = chatData.getQuesResponse();
                        // A stored response means the question is already answered, so the submit
                        // button is hidden.
                        if(quesResponseStr != null)
                        {
                            mSubmitButton.setVisibility(GONE);
                        }
                        RadioButton radioButton;
                        // A null option list throws here and is caught below, leaving only the
                        // question text.
                        for (ChatOption option : chatData.getOptionsList()) {
                            if (!TextUtils.isEmpty(option.getOptionText())) {
                                radioButton = new CustomRadioButton(getContext(), null);
                                radioButton.setEnabled(true);
                                if(quesResponseStr != null)
                                {
                                    radioButton.setEnabled(false);
                                }
                                radioButton.setText(option.getOptionText());
                                radioButton.setTextColor(Color.WHITE);
                                radioButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.msg_radio_checkbox_selector, 0, 0, 0);
                                radioButton.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_size_phone_10_tablet_15));
                                // The option id doubles as the button id, which the group reports
                                // as its checked id and which is therefore what gets submitted.
                                radioButton.setId(option.getOptionId());
                                radioButton.setPadding(0,0,0, (int) getResources().getDimension(R.dimen.dp_size_phone_10_tablet_15));
                                radioButton.setOnClickListener(this);
                                // An existing response holds the id of the selected option
                                if(quesResponseStr != null)
                                {
                                    try {
                                        // A stored "5" checks only the button whose option id is
                                        // 5. Text that is not an integer throws
                                        // NumberFormatException, which is caught for that option
                                        // alone, so the button is still added, unchecked.
                                        int quesResponse = Integer.parseInt(quesResponseStr);
                                        if (quesResponse == option.getOptionId()) {
                                            radioButton.setChecked(true);
                                        }
                                    }
                                    catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                                mRadioGroupLayout.addView(radioButton);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any other failure is printed, and the group keeps the buttons added before it.
            e.printStackTrace();
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Reads the group's current checked id, which becomes -1 after clearCheck.
        checkedId = radioGroup.getCheckedRadioButtonId();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resetRadioGroup();

    }

    @OnClick(R.id.submit_button)
    void onSubmitButtonCLicked() {
        // Needs a selection and a listener; otherwise, even with a selection but no listener, only
        // a toast appears.
        if (checkedId != -1 && listener != null) {
            // An option id of 5 is sent as "5", the same plain-integer form that bindMessage
            // parses back.
            String response = checkedId+"";
            listener.onChatResponse(response, message, position);
            // Disabling every button and hiding submit stops a second send until the next bind.
            for (int i = 0; i < mRadioGroupLayout.getChildCount(); i++) {
                mRadioGroupLayout.getChildAt(i).setEnabled(false);
            }
            mSubmitButton.setVisibility(GONE);
        } else {
            Toast.makeText(this.getContext(), R.string.SelectOptionText, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onClick(View view) {

    }
}
