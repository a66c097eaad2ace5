/*
 * Turns the pill reminder's time bar into a time of day on the fragment's shared Calendar. It
 * shows that time in the user's time format and stores it as text. Letting go of the bar records
 * that the time was adjusted.
 */
package in.ralnolin.lovecyclesfree.fragment;

import android.widget.SeekBar;

import java.util.Calendar;
import java.util.Locale;

import app.util.CycleAppUtils;

/**
 * The time bar counts quarter hours from midnight, as loadSettings sets it: progress 58 is 14:30.
 * Each move shows and stores the new time.
 */
class PillTimeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final PillReminderFragment fragment;

    PillTimeSeekListener(PillReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division gives the hour and the remainder gives the quarter. For example,
        // progress 95 gives 23 and 3, which is 23:45. Only the hour and minute change; the date
        // part of time stays as it was.
        fragment.time.set(Calendar.HOUR_OF_DAY, progress / 4);
        fragment.time.set(Calendar.MINUTE, (progress % 4) * 15);
        fragment.timeRange.setText(fragment.getTimeFormat(fragment.getActivity()).format(fragment.time.getTime()));
        // The stored text uses a fixed US-locale, 24-hour pattern apart from the display format,
        // so it reads the same whatever the device's locale.
        fragment.reminderStore.setPillReminderTimeAsString(CycleAppUtils.createDateFormat("dd-MMM-yyyy HH:mm", Locale.US)
                .format(fragment.time.getTime()));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The change is noted once, when the user lets go, not on every step of progress.
        fragment.pendingNotifications.put("change", "Time_Adjust");
    }
}
