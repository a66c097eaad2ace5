package in.ralnolin.lovecyclesfree.fragment;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A double tap on the calendar opens the notes summary of the day last touched.
 */
class DoubleTapHandler implements GestureDetector.OnDoubleTapListener {
    final CalendarFragment fragment;

    DoubleTapHandler(CalendarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (fragment.selectedButton != null) {
            fragment.openNotesSummary();
            return true;
        }
        return false;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }
}
