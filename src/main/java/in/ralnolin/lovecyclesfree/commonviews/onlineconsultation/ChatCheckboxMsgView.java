/*
 * Shows a multiple-choice chat question as a column of checkboxes and reports the chosen option
 * ids back to a ChatResponseListener. A caller first runs bindMessage, which rebuilds the
 * checkboxes from the message's options. When the message already carries a response, bindMessage
 * ticks those options and locks the view. Clicks on the checkboxes then grow or shrink checkedIds.
 * The submit button sends that list as text and locks the view, using the message, listener and
 * position that bindMessage kept.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomCheckbox;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;
import in.ralnolin.lovecyclesfree.listener.onlineconsultation.ChatResponseListener;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatData;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessage;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatMessagePayload;
import in.ralnolin.lovecyclesfree.model.onlineconsultation.ChatOption;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ChatCheckboxMsgView extends LinearLayout implements View.OnClickListener{

    @BindView(R.id.txt_question)
    CustomTextView mTxtQuestion;

    @BindView(R.id.checkbox_container)
    LinearLayout mCheckboxContainer;

    @BindView(R.id.submit_button)
    CustomButtonView mSubmitButton;

    private ChatResponseListener listener;
    private ChatMessage message;
    /**
     * Row index handed back with the answer; it stays -1 until bindMessage sets it.
     */
    private int position=-1;
    /**
     * Holds option ids in the order the user ticked them, not in option order; a tick adds the id
     * and an untick removes it.
     */
    private List<Integer> checkedIds = new ArrayList<>();

    public ChatCheckboxMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * Swaps in a new empty list rather than clearing the old one.
     */
    private void resetCheckedIds()
    {
        checkedIds = new ArrayList<>();
    }


    /**
     * Inflates the layout into this view itself and then binds the annotated fields; if no
     * inflater service is returned, nothing is inflated and the bound fields stay null.
     */
    private void inflateLayout(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            inflater.inflate(R.layout.msg_checkbox_view, this, true);
            ButterKnife.bind(this);
        }
    }

    public void bindMessage(ChatMessage message, ChatResponseListener listener, int position)
    {
        try {
            // Clearing first keeps ticks from a previous bind out of this message's answer, since
            // the view can be rebound to another message.
            checkedIds.clear();
            this.position=position;
            // Visible by default; it is hidden again below only when an answer already exists.
            mSubmitButton.setVisibility(VISIBLE);
            // Old checkboxes are removed so options never pile up across binds.
            mCheckboxContainer.removeAllViews();
            this.listener = listener;
            this.message = message;
            if (message != null) {
                ChatMessagePayload payload = message.getPayload();
                if (payload != null) {
                    mTxtQuestion.setText(payload.getMessage());
                    ChatData chatData = payload.getChatData();
                    if (chatData != null) {

                        List<Integer> optionIds = null;
                        String quesResponseStr = chatData.getQuesResponse();

                        // An existing response is a JSON list of the selected option ids
                        if(quesResponseStr != null){

                            // Gson needs the TypeToken to know the list element type, so a stored
                            // response of "[3, 7]" parses to the ids 3 and 7. A string that is not
                            // a JSON list throws, and the outer catch then stops the bind before
                            // any checkbox is added.
                            Type typeOfHashMap = new TypeToken<List<Integer>>() {}.getType();
                            Gson gson = new Gson();
                            optionIds = gson.fromJson(quesResponseStr, typeOfHashMap);

                            mSubmitButton.setVisibility(GONE);
                        }

                        CheckBox checkBox;
                        // A null option list throws here and is swallowed by the outer catch,
                        // leaving only the question text.
                        for (ChatOption option : chatData.getOptionsList()) {
                            // Options with empty text get no checkbox.
                            if (!TextUtils.isEmpty(option.getOptionText())) {
                                checkBox = new CustomCheckbox(getContext(), null);
                                checkBox.setEnabled(true);

                                // Answered questions show their options read-only.
                                if(quesResponseStr != null){
                                    checkBox.setEnabled(false);
                                }

                                checkBox.setText(option.getOptionText());
                                checkBox.setTextColor(Color.WHITE);
                                checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.msg_radio_checkbox_selector, 0, 0, 0);
                                checkBox.setCompoundDrawablePadding((int) getResources().getDimension(R.dimen.dp_size_phone_10_tablet_15));
                                checkBox.setPadding(0,0,0, (int) getResources().getDimension(R.dimen.dp_size_phone_10_tablet_15));
                                // The option id becomes the view id, which onClick and the
                                // ticked-id list rely on; option ids must be distinct for the
                                // lookup by id to reach the right box.
                                checkBox.setId(option.getOptionId());
                                checkBox.setOnClickListener(this);

                                // With stored ids [3, 7], only the boxes whose option id is 3 or 7
                                // start ticked.
                                if(optionIds != null){
                                    if(optionIds.contains(option.getOptionId())){
                                        checkBox.setChecked(true);
                                    }
                                }

                                mCheckboxContainer.addView(checkBox);
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            // Any failure is printed, and the view keeps whatever was built before it.
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        // Looks the box up again by id within this view; the clicked box has already toggled its
        // checked state when this runs.
        CheckBox checkBox = (CheckBox) findViewById(view.getId());
        if (checkBox.isChecked()){
            checkedIds.add(view.getId());
        } else {
            // The cast to Integer selects remove(Object), so the id value itself is removed;
            // without it remove(int) would treat the id as a list index.
            checkedIds.remove(((Integer)view.getId()));
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Starts with an empty selection once the XML children are in place.
        resetCheckedIds();
    }

    @OnClick(R.id.submit_button)
    void onSubmitButtonCLicked() {
        // Needs at least one tick and a listener; otherwise, including when no listener was bound,
        // the user only sees a toast.
        if (checkedIds != null && checkedIds.size() > 0 && listener != null) {
            // List.toString gives text such as "[3, 7]", the same JSON list form that bindMessage
            // parses back when the message returns with a stored response.
            String response = checkedIds.toString();
            listener.onChatResponse(response,message,position);
            // Every child is disabled and the button hidden, so the same answer cannot be sent
            // twice before the next bind.
            for(int i=0;i<mCheckboxContainer.getChildCount();i++){
                mCheckboxContainer.getChildAt(i).setEnabled(false);
            }
            mSubmitButton.setVisibility(GONE);
        }
        else{
            Toast.makeText(this.getContext(), R.string.SelectOptionText, Toast.LENGTH_SHORT).show();

        }
    }
}
