package in.ralnolin.lovecyclesfree.activity;

/**
 * Opens the cycle graph's help a moment after the graph is first shown.
 */
class ShowCycleHelpTask implements Runnable {
    final GraphActivity activity;

    ShowCycleHelpTask(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGraphHelp();
    }
}
