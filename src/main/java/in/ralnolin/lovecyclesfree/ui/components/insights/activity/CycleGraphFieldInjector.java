/*
 * Its parameter is typed AbstractGraphActivity, so it can set animationHandler on any subclass.
 */
package in.ralnolin.lovecyclesfree.ui.components.insights.activity;

import app.util.IntPair;

public abstract class CycleGraphFieldInjector {
    public static void injectCycleGraphData(AbstractGraphActivity cycleGraphActivity,
            IntPair cycleGraphData) {
        cycleGraphActivity.animationHandler = cycleGraphData;
    }
}
