package in.ralnolin.lovecyclesfree.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Every change of the pill name is kept as typed; saveReminderText later puts the default name in
 * place of a blank one.
 */
class PillNameTextWatcher implements TextWatcher {
    final PillReminderFragment fragment;

    PillNameTextWatcher(PillReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (fragment.reminderStore != null) {
            fragment.reminderStore.setPillEditText(s.toString());
            if (fragment.pendingNotifications != null) {
                fragment.pendingNotifications.put("Edited Option", "Text_Change");
            }
        }
    }
}
