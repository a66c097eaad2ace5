/*
 * Closes the pill reminder's name dialog on cancel and hides the keyboard first, without storing
 * the typed text.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Cancel of the pill reminder's text dialog: the text stays as it was.
 */
class PillNameCancelClickListener implements View.OnClickListener {
    final PillReminderFragment fragment;
    final EditText inputText;
    final Dialog dialog;

    PillNameCancelClickListener(PillReminderFragment fragment, EditText inputText, Dialog dialog) {
        this.fragment = fragment;
        this.inputText = inputText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before dismiss, while the input field is still attached and its
        // window token is still valid.
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        dialog.dismiss();
    }
}
