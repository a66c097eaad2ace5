package in.ralnolin.lovecyclesfree.activity;

/**
 * Opens the temp graph's help a moment after the graph is first shown, as the cycle graph's does.
 */
class ShowTempHelpTask extends ShowCycleHelpTask {
    ShowTempHelpTask(GraphActivity activity) {
        super(activity);
    }
}
