package in.ralnolin.lovecyclesfree.fragment;

import android.content.Intent;
import android.view.View;

import app.util.NavigationIntents;
import in.ralnolin.lovecyclesfree.ui.components.misc.activity.DatePickerActivity;

/**
 * The add button of the history list: opens the date picker, which adds the picked day as a
 * cycle start (the picker's "CycleHistory" trigger).
 */
class HistoryDatePickerClickListener implements View.OnClickListener {
    final HistoryFragment fragment;

    HistoryDatePickerClickListener(HistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), DatePickerActivity.class);
        intent.putExtra("DatePickerTriggerFrom", "CycleHistory");
        NavigationIntents.startIntentWithAppLock(fragment.getActivity(), intent, true);
    }
}
