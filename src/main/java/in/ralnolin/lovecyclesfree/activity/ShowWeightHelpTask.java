package in.ralnolin.lovecyclesfree.activity;

/**
 * Opens the weight graph's help a moment after the graph is first shown, as the cycle graph's does.
 */
class ShowWeightHelpTask extends ShowCycleHelpTask {
    ShowWeightHelpTask(GraphActivity activity) {
        super(activity);
    }
}
