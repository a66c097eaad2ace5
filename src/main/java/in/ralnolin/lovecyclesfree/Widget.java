package in.ralnolin.lovecyclesfree;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

/**
 * The countdown widget: the days until the next expected period, counted from the latest start
 * with the average cycle length, or "- - - -" without a recorded cycle. A tap opens the app. The
 * home screen refreshes it together with the today widget.
 */
public class Widget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        CycleTracker cycleTracker = CycleTracker.getInstance(context);
        String accountEmail = SharedPrefs.getString(context, "ActiveAccount", "");
        cycleTracker.loadSettings(context, accountEmail);
        cycleTracker.calculateCycleStats(context, accountEmail);
        List<Date> startDates = (List<Date>) cycleTracker.getStartAndEndDates(context, accountEmail)
                .get("StartDate");

        String countdown = "- - - -";
        if (startDates != null && !startDates.isEmpty()) {
            Calendar nextStart = CycleAppUtils.getTodayCalendar();
            nextStart.setTime(startDates.get(0));
            nextStart.add(Calendar.DATE, cycleTracker.getAverageCycleLength());
            // Negative once the period is late, e.g. -2 two days after the expected start.
            countdown = Long.toString(CycleAppUtils.daysBetween(nextStart.getTime(),
                    CycleAppUtils.getTodayCalendar().getTime()));
        }

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_countdown);
        views.setTextViewText(R.id.widget_countdown_days, countdown);
        Intent appIntent = new Intent(context, SplashActivity.class);
        views.setOnClickPendingIntent(R.id.widget_countdown_layout,
                CycleAppUtils.getActivityPendingIntent(context, 1, appIntent, 0));
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
