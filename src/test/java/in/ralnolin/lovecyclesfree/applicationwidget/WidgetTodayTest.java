/*
 * The test saves an active account and one cycle start four days back. It then creates a widget
 * through the shadow AppWidgetManager and checks that this schedules job 1 for WidgetTodayService.
 * Next it builds the service's RemoteViews and applies them to a real view tree. The TextOnPicture
 * shadow, registered in @Config, appends every string drawn on a Canvas to the bitmap's
 * description, and that is how the drawn day is read back. Last, a click on the applied root
 * layout must start SplashActivity.
 */
package in.ralnolin.lovecyclesfree.applicationwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.ui.components.splash.SplashActivity;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

/**
 * The "today" widget shows the day of the cycle (drawn as a picture, since a widget can't
 * set a font) and a tap on it opens the app at its start screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WidgetTodayTest.TextOnPicture.class)
public class WidgetTodayTest {

    /** Keeps the text drawn on a picture in its description, where a test can read it. */
    @Implements(Canvas.class)
    public static class TextOnPicture extends ShadowLegacyCanvas {
        /**
         * The legacy shadow's drawing runs first and the text is appended after it, so the usual
         * behaviour is kept and each drawText call adds to the description.
         */
        @Implementation
        @Override
        protected void drawText(String text, float x, float y, Paint paint) {
            super.drawText(text, x, y, paint);
            appendDescription(text);
        }
    }

    @Test
    public void widgetShowsTodaysCycleDayAndOpensTheApp() {
        Application context = RuntimeEnvironment.getApplication();
        // The cycle below is saved under the same address, so the active account and the saved
        // cycle match.
        PreferenceUtils.putString(context, "ActiveAccount", "anna@example.com");
        Calendar start = Calendar.getInstance();
        // A start four days back makes today day 5: the start itself is day 1 and four days later
        // is day 5, as the "5 / 28" check expects.
        start.add(Calendar.DAY_OF_MONTH, -4);
        LocalDatabase database = new LocalDatabase(context);
        database.openDatabase();
        // The start is stored as dd-MMM-yyyy in US English with an empty end date.
        database.saveCycle("anna@example.com", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(start.getTime()), "", "Added", "Synced");
        database.close();

        AppWidgetManager widgets = AppWidgetManager.getInstance(context);
        shadowOf(widgets).createWidget(WidgetToday.class, R.layout.widget_today);
        // Creating the widget must already have scheduled job id 1, with WidgetTodayService as its
        // service.
        assertEquals(WidgetTodayService.class.getName(), context.getSystemService(JobScheduler.class).getPendingJob(1).getService().getClassName());
        Intent update = new Intent(context, WidgetTodayService.class);
        // What the service pushes to every placed widget (this host's widget service shows none).
        WidgetTodayService service = Robolectric.buildService(WidgetTodayService.class, update).create().get();
        // apply inflates the RemoteViews under a throwaway FrameLayout parent, giving real views
        // whose ids can be found and clicked.
        View widget = service.buildWidgetViews(service).apply(context, new FrameLayout(context));
        ImageView day = widget.findViewById(R.id.widget_today_progress_display);
        // The day picture is a BitmapDrawable. Its bitmap's description holds every text that
        // TextOnPicture recorded while drawing it.
        String drawn = shadowOf(((BitmapDrawable) day.getDrawable()).getBitmap()).getDescription();
        // The description is also the failure message, so a wrong day shows what was actually
        // drawn.
        assertTrue(drawn, drawn.contains("5 / 28"));

        // The click sends the pending intent set on the root layout. The shadow application
        // records the activity it starts.
        widget.findViewById(R.id.widget_today_layout).performClick();
        assertEquals(SplashActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }
}
