package in.ralnolin.lovecyclesfree.activity;

import android.widget.PopupWindow;

import in.ralnolin.lovecyclesfree.R;

/**
 * When the graph legend closes, the info button takes back its normal image.
 */
class LegendDismissListener implements PopupWindow.OnDismissListener {
    final GraphActivity activity;

    LegendDismissListener(GraphActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.infoButton.setImageResource(R.drawable.icon_help_graph);
    }
}
