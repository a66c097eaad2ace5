/*
 * Opens the go-premium screen from the calendar selection fragment's activity when the link is
 * tapped.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.content.Intent;
import android.view.View;

import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.GoPremiumActivity;

/**
 * The go-premium link of the calendar selection's passive dialog.
 */
class GoPremiumClickListener implements View.OnClickListener {
    final CalendarSelectionFragment fragment;

    GoPremiumClickListener(CalendarSelectionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment's current activity is both the context the intent is started from and the
        // one it is built with; the start goes through startIntentWithAppLock with true.
        NavigationIntents.startIntentWithAppLock(fragment.getActivity(),
                new Intent(fragment.getActivity(), GoPremiumActivity.class), true);
    }
}
