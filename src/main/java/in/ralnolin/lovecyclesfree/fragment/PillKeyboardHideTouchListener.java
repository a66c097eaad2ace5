package in.ralnolin.lovecyclesfree.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * A touch anywhere on the pill reminder's page hides the keyboard of the name field. It returns
 * false, so the touch still reaches the views underneath.
 */
class PillKeyboardHideTouchListener implements View.OnTouchListener {
    final PillReminderFragment fragment;

    PillKeyboardHideTouchListener(PillReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(fragment.reminderName.getWindowToken(), 0);
        return false;
    }
}
