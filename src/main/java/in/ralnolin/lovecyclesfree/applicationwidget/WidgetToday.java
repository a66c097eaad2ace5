package in.ralnolin.lovecyclesfree.applicationwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class WidgetToday extends AppWidgetProvider {


  @Override
  public void onUpdate(Context context,
              AppWidgetManager appWidgetManager,
              int[] appWidgetIds) {

    // The service builds one view and pushes it to every instance of this widget, so appWidgetIds
    // is not used. Enqueued as work, since Android 8 refuses to start a service from the background.
    Intent intent = new Intent(context, WidgetTodayService.class);
    JobIntentService.enqueueWork(context, WidgetTodayService.class, 1, intent);
  }
}
