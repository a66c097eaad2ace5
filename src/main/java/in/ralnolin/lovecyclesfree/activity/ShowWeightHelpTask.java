package in.ralnolin.lovecyclesfree.activity;

/**
 * Opens the weight graph's help a moment after the graph is first shown.
 */
class ShowWeightHelpTask implements Runnable {
    final GraphActivity activity;

    ShowWeightHelpTask(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.showGraphHelp();
    }
}
