package in.ralnolin.lovecyclesfree.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import in.ralnolin.lovecyclesfree.R;

/**
 * OK of the pill reminder's text dialog: an empty entry falls back to the default text; the text
 * as shown is stored. The keyboard goes before the dialog, while the field's window token is still
 * valid.
 */
class PillNameConfirmClickListener implements View.OnClickListener {
    final PillReminderFragment fragment;
    final EditText inputText;
    final Dialog dialog;

    PillNameConfirmClickListener(PillReminderFragment fragment, EditText inputText, Dialog dialog) {
        this.fragment = fragment;
        this.inputText = inputText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (inputText.getText().toString().equals("")) {
            fragment.pillReminderText.setText(fragment.getResources().getString(R.string.pill_remider_text));
        } else {
            fragment.pillReminderText.setText(inputText.getText().toString());
        }
        fragment.reminderStore.setPillEditText(fragment.pillReminderText.getText().toString());
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        dialog.dismiss();
    }
}
