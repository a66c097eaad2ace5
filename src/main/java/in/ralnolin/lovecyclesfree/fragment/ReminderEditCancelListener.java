/*
 * Closes a reminder edit dialog without saving anything. It hides the soft keyboard using the
 * input field's window token, then dismisses the dialog, so the typed text is dropped and the
 * shown reminder text stays as it was.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class ReminderEditCancelListener implements View.OnClickListener {
    final Dialog editDialog;
    final EditText inputText;
    final CycleReminderFragment reminderFragment;

    ReminderEditCancelListener(CycleReminderFragment fragment, EditText editText, Dialog dialog) {
        reminderFragment = fragment;
        inputText = editText;
        editDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) reminderFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        editDialog.dismiss();
    }
}
