package in.ralnolin.lovecyclesfree.fragment;

import in.ralnolin.lovecyclesfree.rangeseekbar.RangeSeekBar;

/**
 * A moved thumb of the day range stores the range's first day and its last day (the duration) and
 * shows the new range.
 */
class PillTimeRangeListener implements RangeSeekBar.RangeSeekBarChangeListener {
    final PillReminderFragment fragment;

    PillTimeRangeListener(PillReminderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRangeChanged(String minValue, String maxValue) {
        fragment.setPillStartDay(Integer.parseInt(minValue));
        fragment.reminderStore.setPillDurationAsString(maxValue);
        fragment.pendingNotifications.put("Pill Days", minValue + " - " + maxValue);
        fragment.onRangeChanged(minValue, maxValue);
    }
}
