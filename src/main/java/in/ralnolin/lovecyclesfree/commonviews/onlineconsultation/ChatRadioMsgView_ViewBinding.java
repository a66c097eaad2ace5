/*
 * Wires ChatRadioMsgView's question text, radio group and submit button to views found in a source
 * view, and sends submit clicks to onSubmitButtonCLicked through a debouncing listener.
 * ButterKnife.bind(this) in the view reaches this constructor. unbind clears the three fields and
 * the button's listener.
 */
package in.ralnolin.lovecyclesfree.commonviews.onlineconsultation;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomButtonView;
import in.ralnolin.lovecyclesfree.ui.components.misc.views.CustomTextView;

public class ChatRadioMsgView_ViewBinding implements Unbinder {


    private ChatRadioMsgView target;
    private View submitView;

    public ChatRadioMsgView_ViewBinding(final ChatRadioMsgView chatRadioMsgView, View source) {
        this.target = chatRadioMsgView;
        // Each required lookup throws if the id is absent or the view has another type, and names
        // the field in the message.
        chatRadioMsgView.mTxtQuestion = Utils.findRequiredViewAsType(source, R.id.txt_question, "field 'mTxtQuestion'", CustomTextView.class);
        chatRadioMsgView.mRadioGroupLayout = Utils.findRequiredViewAsType(source, R.id.radio_group_layout, "field 'mRadioGroupLayout'", RadioGroup.class);
        View view = Utils.findRequiredView(source, R.id.submit_button, "field 'mSubmitButton' and method 'onSubmitButtonCLicked'");
        chatRadioMsgView.mSubmitButton = Utils.castView(view, R.id.submit_button, "field 'mSubmitButton'", CustomButtonView.class);
        this.submitView = view;
        // Debouncing drops clicks that arrive together, so one quick double tap sends once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                chatRadioMsgView.onSubmitButtonCLicked();
            }
        });
    }

    @Override
    public void unbind() {
        ChatRadioMsgView target = this.target;
        // A second call throws, so each binding is unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTxtQuestion = null;
        target.mRadioGroupLayout = null;
        target.mSubmitButton = null;
        // The listener is detached through the saved view because the target's button field was
        // nulled just above.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
