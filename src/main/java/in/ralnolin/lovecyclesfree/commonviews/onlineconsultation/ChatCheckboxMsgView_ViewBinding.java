/*
 * Connects ChatCheckboxMsgView's annotated fields to views found in a source view and routes
 * submit-button clicks to its onSubmitButtonCLicked. ButterKnife.bind(this) in the view reaches
 * this constructor with the view as both target and source, and the constructor does all lookups
 * and wiring at once. unbind later reverses this, dropping the field references and the click
 * listener.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public class ChatCheckboxMsgView_ViewBinding implements Unbinder {

    private ChatCheckboxMsgView target;

    private View submitView;

    public ChatCheckboxMsgView_ViewBinding(ChatCheckboxMsgView chatCheckboxMsgView, View source) {
        this.target = chatCheckboxMsgView;

        // findRequiredViewAsType throws when the id is missing or the view has another type, and
        // puts the quoted field description in the message.
        chatCheckboxMsgView.mTxtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'mTxtQuestion'", CustomTextView.class);
        chatCheckboxMsgView.mCheckboxContainer = Utils.findRequiredViewAsType(source, R.id.checkbox_container, "field 'mCheckboxContainer'", LinearLayout.class);

        View view;
        view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitButtonCLicked'");

        chatCheckboxMsgView.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", CustomButtonView.class);
        this.submitView = view;
        // DebouncingOnClickListener drops extra clicks that arrive together, so a quick double tap
        // submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chatCheckboxMsgView.onSubmitButtonCLicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChatCheckboxMsgView target = this.target;
        // A second unbind throws, so each binding may be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTxtQuestion = null;
        target.mCheckboxContainer = null;
        target.mSubmitButton = null;
        // Removing the listener stops a held button view from calling back into the released
        // target.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
