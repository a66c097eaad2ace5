/*
 * Binds ChatQuestionTextView's question, time, submit and input fields to views found in a source
 * view. It routes clicks on the submit button and on the input field to the view's handlers.
 * ButterKnife.bind(this) in the view reaches this constructor with the view as both target and
 * source. unbind undoes both parts, nulling the fields and removing both click listeners.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomEditText;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public class ChatQuestionTextView_ViewBinding implements Unbinder {


    private ChatQuestionTextView target;
    private View submitView;
    private View editView;

    public ChatQuestionTextView_ViewBinding(final ChatQuestionTextView chatRadioMsgView, View source) {
        this.target = chatRadioMsgView;
        chatRadioMsgView.mTvQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'mTvQuestion'", CustomTextView.class);
        chatRadioMsgView.mTvTime = Utils.findRequiredViewAsType(source, R.id.msgTime, "field 'mTvTime'", CustomTextView.class);
        // One lookup serves both the field and the click handler, so the required-view error names
        // both.
        View view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mSubmit' and method 'onSubmitButtonCLicked'");
        chatRadioMsgView.mSubmit = Utils.castView(view, R.id.btn_submit, "field 'mSubmit'", CustomButtonView.class);
        // The view is kept so unbind can detach the listener after the target's field has been
        // nulled.
        this.submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chatRadioMsgView.onSubmitButtonCLicked();
            }
        });
        // The edit field also gets a click listener, which runs the view's error-clearing handler
        // when the field is tapped.
        View view2 = Utils.findRequiredView(source, R.id.edit_response, "field 'edtText' and method 'onEditResponseCLicked'");
        chatRadioMsgView.edtText = Utils.castView(view2, R.id.edit_response, "field 'edtText'", CustomEditText.class);
        this.editView = view2;
        // Debounced like the submit button, so taps arriving together run the handler once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chatRadioMsgView.onEditResponseCLicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChatQuestionTextView target = this.target;
        // Unbinding twice throws, so each binding is single use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvQuestion = null;
        target.mTvTime = null;
        target.mSubmit = null;
        target.edtText = null;
        // Listeners are removed through the saved views because the target's fields were already
        // set to null above.
        submitView.setOnClickListener(null);
        submitView = null;
        editView.setOnClickListener(null);
        editView = null;
    }
}
