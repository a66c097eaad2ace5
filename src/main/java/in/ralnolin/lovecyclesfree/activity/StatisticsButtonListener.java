package in.ralnolin.lovecyclesfree.activity;

import android.view.View;

/**
 * The close button of the statistics page.
 */
class StatisticsButtonListener implements View.OnClickListener {
    final StatisticsActivity activity;

    StatisticsButtonListener(StatisticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.closeStatistics();
    }
}
