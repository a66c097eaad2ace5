package in.ralnolin.lovecyclesfree.activity;

/**
 * Shows the calendar help once, a moment after the first visit to the calendar tabs.
 */
class CycleParentRunnable implements Runnable {
    final CycleParentActivity activity;

    CycleParentRunnable(CycleParentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showHelpDialog();
    }
}
