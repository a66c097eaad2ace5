package in.ralnolin.lovecyclesfree.fragment;

import android.view.View;

import app.util.CycleAppUtils;

/**
 * The close button of the calendar selection's passive dialog: slides it out.
 */
class PassiveDialogCloseListener implements View.OnClickListener {
    final CalendarSelectionFragment fragment;

    PassiveDialogCloseListener(CalendarSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.passiveDialogLayout.startAnimation(CycleAppUtils.getSlideAnimation(fragment.getActivity(), false));
        fragment.passiveDialogLayout.setVisibility(View.GONE);
    }
}
