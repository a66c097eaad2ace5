/*
 * Builds the Today home-screen widget and pushes it to every WidgetToday instance. onHandleWork
 * runs on the JobIntentService worker thread and calls buildWidgetViews. That method loads the
 * active account's settings and cycle stats from CycleTracker and picks a colour from today's
 * prediction status. It then has renderTextBitmap draw the date and the progress text as bitmaps
 * in a bundled font, since RemoteViews can only show such text as images. dpToPx gives those
 * bitmaps a pixel size that follows screen density.
 */
package in.ralnolin.lovecyclesfree.applicationwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.core.app.JobIntentService;

import app.util.CycleAppUtils;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;
import in.ralnolin.lovecyclesfree.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * JobIntentService runs onHandleWork on its own worker thread and stops itself once the work is
 * handled.
 */
public class WidgetTodayService extends JobIntentService {

  // Must create a default constructor
  public WidgetTodayService() {
    // Android creates services through the public no-argument constructor, so this must stay even
    // though it only calls super.
    super();
  }

  @Override
  public void onHandleWork(Intent intent) {

    // The Today widget component to update
    ComponentName todayWidget = new ComponentName(this, WidgetToday.class);

    // Build the widget update for today
    RemoteViews todayViews = buildWidgetViews(this);

    AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
    // Updating by ComponentName rather than by widget id sends the same views to all instances of
    // the provider at once.
    appWidgetManager.updateAppWidget(todayWidget, todayViews);

  }

  public RemoteViews buildWidgetViews(Context context) {

    int periodColor = 0;
    CycleTracker settings = CycleTracker.getInstance(WidgetTodayService.this);
    String accountEmail = SharedPrefs.getString(WidgetTodayService.this, "ActiveAccount", "");
    Locale locale;

    String progressValue = "";

    // The active account's settings are loaded and its stats calculated before any CycleTracker
    // getter below reads them.
    settings.loadSettings(context, accountEmail);
    settings.calculateCycleStats(context, accountEmail);

    HelpManager localization = HelpManager.getInstance(this);
    locale = localization.getLocale(context);

    SimpleDateFormat df = new SimpleDateFormat("dd MMM", locale);
    // Clearing the time fields moves the calendar to the start of today, e.g. 14:35:20.500 becomes
    // 00:00:00.000 on the same day, so the prediction lookup compares whole days.
    Calendar currentCalendar = Calendar.getInstance();
    currentCalendar.set(Calendar.HOUR_OF_DAY, 0);
    currentCalendar.set(Calendar.MINUTE, 0);
    currentCalendar.set(Calendar.SECOND, 0);
    currentCalendar.set(Calendar.MILLISECOND, 0);

    // Build the widget update for today
    RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_today);

    int rs,sc;
    String progress = "";

    Date currentDate = currentCalendar.getTime();
    String currentDateText = df.format(currentDate);

    // The raw map holds two date lists under "StartDate" and "EndDate". statsSize is the number of
    // recorded starts, and zero means no history, which takes the grey placeholder branch.
    Map periodMap = settings.getStartAndEndDates(context, accountEmail);
    List<Date> startDateList = (List<Date>) periodMap.get("StartDate");
    List<Date> endDateList = (List<Date>) periodMap.get("EndDate");
    int statsSize = startDateList.size();

    if (statsSize > 0) {
      try{
        // Status 0 and any unknown status map to grey, 1 and 2 share the same pink, and 3, 4 and 5
        // each have their own colour.
        int status = settings.getPredictionStatus(currentDate, startDateList, endDateList);
        switch(status){
          case 0:
            periodColor = Color.parseColor("#808080");
            break;
          case 1:
            periodColor = Color.parseColor("#e89192");
            break;
          case 2:
            periodColor = Color.parseColor("#e89192");
            break;
          case 3:
            periodColor = Color.parseColor("#66B0CC");
            break;
          case 4:
            periodColor = Color.parseColor("#D8C627");
            break;
          case 5:
            periodColor = Color.parseColor("#67A05E");
            break;
          default:
            periodColor = Color.parseColor("#808080");
            break;
        }

        // Days past the average cycle, then the day within the cycle that contains today.
        rs = settings.getCycleDay();
        sc = settings.getDayInCycle();

        // The cases are checked in order. An invalid cycle shows dashes. A positive rs shows it
        // with a minus, e.g. 3 gives "-3". An sc of 1 shows "0 / 0". Otherwise, e.g. sc 12 with
        // length 28.0, the text is "12 / 28", because the cast drops any fraction.
        if (!settings.isValidCycle()) {
          progressValue = "- - - -";
        } else if (rs > 0) {
          progressValue = "-" + Long.toString(rs);
        } else if (sc == 1) {
          progressValue = "0 / 0";
        } else {
          progressValue = sc + " / " + (int) settings.getCurrentCycleLength();
        }
        // The mask drops the alpha byte and the number is printed in base 16 without zero padding.
        // It stays six digits only while the red part is 0x10 or more, which every colour in the
        // switch meets, e.g. 0x66B0CC gives "#66b0cc".
        Bitmap dateTextImage = renderTextBitmap(context, currentDateText, "#"+Integer.toString(periodColor & 0x00ffffff, 16));
        Bitmap statsTextImage = renderTextBitmap(context, progressValue,"#121212");
        views.setImageViewBitmap(R.id.widget_today_month_display, dateTextImage);
        views.setImageViewBitmap(R.id.widget_today_progress_display, statsTextImage);
      }catch(Exception e){
        // Any exception leaves the image views without new bitmaps, but the click action below is
        // still attached.
        e.printStackTrace();
      }
    } else {
      // With no recorded periods the date is grey and the progress shows lighter grey dashes.
      Bitmap dateTextImage = renderTextBitmap(context, currentDateText, "#808080");
      views.setImageViewBitmap(R.id.widget_today_month_display,  dateTextImage);

      progress = "- - - -";
      Bitmap progressTextImage = renderTextBitmap(context, progress, "#a5a5a5");
      views.setImageViewBitmap(R.id.widget_today_progress_display,  progressTextImage);
    }

    // App Widget Click Action
    Intent appIntent = new Intent(context, SplashActivity.class);
    // Request code 0 and no other flags: a matching pending intent already in the system is
    // returned and reused on each update. The helper adds the immutability that API 31 requires.
    PendingIntent appPendingIntent = CycleAppUtils.getActivityPendingIntent(context, 0, appIntent, 0);
    // Widgets allow click handlers to only launch pending intents
    views.setOnClickPendingIntent(R.id.widget_today_layout, appPendingIntent);

    return views;
  }

  /**
   * All sizes here are pixels derived from a 20dp text size. At density 2.0: text 40px, padding
   * 40/9 = 4, height 40/0.75 = 53.33 truncated to 53. The width is the measured text plus 8.
   * Drawing the baseline at y = 40 leaves 13px below it for descenders. The font is read from
   * assets on every call.
   */
  public Bitmap renderTextBitmap(Context context, String text, String typefaceColor) {

    int textSizeInPx = dpToPx(context, 20);
    int paddingInDp = textSizeInPx/9;
    int baselineInDp = (int) (textSizeInPx/0.75);

    Paint paint = new Paint();
    Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/"+"Cicle Semi.otf");
     paint.setAntiAlias(true);
    paint.setTypeface(typeface);
    paint.setColor(Color.parseColor(typefaceColor));
    paint.setTextSize(textSizeInPx);


    float textWidthInPixels = paint.measureText(text);
    Bitmap image = Bitmap.createBitmap((int) (textWidthInPixels  + paddingInDp * 2),
        baselineInDp,
        Bitmap.Config.ARGB_4444);
    Canvas canvas = new Canvas(image);

    canvas.drawText(text, paddingInDp, textSizeInPx, paint);
    return image;
  }

  /**
   * applyDimension multiplies dp by the display density and the cast truncates, e.g. 20dp at
   * density 2.625 gives 52.5, which becomes 52.
   */
  public static int dpToPx(Context context, float dp) {
    return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
        context.getResources().getDisplayMetrics());
  }


}
