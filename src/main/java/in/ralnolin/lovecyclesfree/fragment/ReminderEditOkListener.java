/*
 * Applies the text typed in a reminder edit dialog to one line of the cycle reminder screen.
 * buttonId, fixed when the listener is built, selects which view and which reminderStore text
 * setter receive it; an empty input puts back that line's default string instead. Each branch sets
 * the view first and then stores the view's text, so the store and the screen match. The keyboard
 * is then hidden and the dialog closed.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import in.ralnolin.lovecyclesfree.R;

class ReminderEditOkListener implements View.OnClickListener {
    final Dialog editDialog;
    final EditText inputText;
    final int buttonId;
    final CycleReminderFragment reminderFragment;

    ReminderEditOkListener(CycleReminderFragment fragment, int viewId, EditText editText, Dialog dialog) {
        reminderFragment = fragment;
        buttonId = viewId;
        inputText = editText;
        editDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An id that matches no case changes nothing, but the keyboard is still hidden and the
        // dialog still dismissed below.
        switch (buttonId) {
            case R.id.but_edit_reminder1:
                // Only an exactly empty string counts as empty, so input made of spaces is kept
                // and shown as typed.
                if (inputText.getText().toString().equals("")) {
                    reminderFragment.reminderView1.setText(reminderFragment.getResources().getString(R.string.txt_reminder_view1));
                } else {
                    reminderFragment.reminderView1.setText(inputText.getText().toString());
                }
                // Storing the view's text rather than the input means an empty entry saves the
                // default string, not an empty one.
                reminderFragment.reminderStore.setNextCycleEditText(reminderFragment.reminderView1.getText().toString());
                break;
            case R.id.but_edit_reminder2:
                if (inputText.getText().toString().equals("")) {
                    // With conceptionStatus 1, the empty case restores the conception variant of
                    // the safe text; any other status restores the plain default.
                    if(reminderFragment.conceptionStatus == 1)
                        reminderFragment.reminderView2.setText(reminderFragment.getResources().getString(R.string.calendar_enstage_conception_safe_text2));
                    else
                        reminderFragment.reminderView2.setText(reminderFragment.getResources().getString(R.string.txt_reminder_view2));
                } else {
                    reminderFragment.reminderView2.setText(inputText.getText().toString());
                }
                reminderFragment.reminderStore.setSafeEditText(reminderFragment.reminderView2.getText().toString());
                break;
            case R.id.but_edit_reminder3:
                if (inputText.getText().toString().equals("")) {
                    // The unsafe line makes the same choice: status 1 picks the conception text,
                    // any other status the plain default.
                    if (reminderFragment.conceptionStatus == 1)
                        reminderFragment.reminderView3.setText(reminderFragment.getResources().getString(R.string.calendar_enstage_conception_unsafe_text2));
                    else
                        reminderFragment.reminderView3.setText(reminderFragment.getResources().getString(R.string.txt_reminder_view3));
                } else {
                    reminderFragment.reminderView3.setText(inputText.getText().toString());
                }
                reminderFragment.reminderStore.setUnsafeEditText(reminderFragment.reminderView3.getText().toString());
                break;
            case R.id.but_edit_reminder4:
                if (inputText.getText().toString().equals("")) {
                    reminderFragment.reminderView4.setText(reminderFragment.getResources().getString(R.string.txt_reminder_view4));
                } else {
                    reminderFragment.reminderView4.setText(inputText.getText().toString());
                }
                reminderFragment.reminderStore.setFertileEditText(reminderFragment.reminderView4.getText().toString());
                break;
            // The PMS and delay lines have no conception variant, so their defaults never depend
            // on conceptionStatus.
            case R.id.but_edit_reminder5:
                if (inputText.getText().toString().equals("")) {
                    reminderFragment.reminderView5.setText(reminderFragment.getResources().getString(R.string.txt_reminder_view5));
                } else {
                    reminderFragment.reminderView5.setText(inputText.getText().toString());
                }
                reminderFragment.reminderStore.setPMSEditText(reminderFragment.reminderView5.getText().toString());
                break;
            case R.id.but_edit_reminder6:
                if (inputText.getText().toString().equals("")) {
                    reminderFragment.reminderView6.setText(reminderFragment.getResources().getString(R.string.txt_reminder_view6));
                } else {
                    reminderFragment.reminderView6.setText(inputText.getText().toString());
                }
                reminderFragment.reminderStore.setDelayEditText(reminderFragment.reminderView6.getText().toString());
                break;
            // The end-of-flow line follows the same pattern, with its own view and default string.
            case R.id.end_of_flow_but_edit_reminder:
                if (inputText.getText().toString().equals("")) {
                    reminderFragment.endOfFlowView.setText(reminderFragment.getResources().getString(R.string.end_of_flow_text));
                } else {
                    reminderFragment.endOfFlowView.setText(inputText.getText().toString());
                }
                reminderFragment.reminderStore.setEndOfFlowEditText(reminderFragment.endOfFlowView.getText().toString());
                break;
        }
        // The keyboard is hidden before dismiss, while the input's window token is still attached.
        InputMethodManager imm = (InputMethodManager) reminderFragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
        editDialog.dismiss();
    }
}
