package in.ralnolin.lovecyclesfree.fragment;

import android.view.KeyEvent;
import android.view.View;

/**
 * Enter in the pill name field ends the editing: the field gives up focus and the name is stored.
 */
class PillNoteEnterKeyListener implements View.OnKeyListener {
    final PillReminderFragment fragment;

    PillNoteEnterKeyListener(PillReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
            fragment.saveReminderText();
            fragment.reminderName.clearFocus();
            return true;
        }
        return false;
    }
}
