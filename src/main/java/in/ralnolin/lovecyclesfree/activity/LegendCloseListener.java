package in.ralnolin.lovecyclesfree.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The help link of the graph legend: closes the legend and opens the graph's help.
 */
class LegendCloseListener implements View.OnClickListener {
    final GraphActivity activity;
    final PopupWindow window;

    LegendCloseListener(GraphActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        window.dismiss();
        activity.showGraphHelp();
    }
}
