package in.ralnolin.lovecyclesfree.activity;

/**
 * Opens the temp graph's help a moment after the graph is first shown.
 */
class ShowTempHelpTask implements Runnable {
    final GraphActivity activity;

    ShowTempHelpTask(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGraphHelp();
    }
}
