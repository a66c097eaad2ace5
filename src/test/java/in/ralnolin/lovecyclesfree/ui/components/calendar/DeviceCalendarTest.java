/*
 * Tests how device-calendar events are read and written, with fake CalendarContract providers
 * registered through Robolectric. DeviceCalendar answers every query with one calendar row and
 * records inserts whose path starts with /events in a static list. DeviceEvents overrides query to
 * return one event instance. The first test stores a reminder linked to device event id 42 and
 * expects CalendarEventHelper to mark that event as selected. The second logs in on the paid tier,
 * saves a cycle starting today, ticks device-calendar writing on the reminders screen, confirms
 * the calendar choice and then inspects the events the provider recorded.
 */
package in.ralnolin.lovecyclesfree.ui.components.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;

import app.calendar.CalendarEventHelper;
import app.calendar2.ReminderInitializer;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.model.MessageItem;
import in.ralnolin.lovecyclesfree.ui.components.reminders.PhasesRemindersActivity;
import in.ralnolin.lovecyclesfree.ui.components.sigin.AccountScreens;
import in.ralnolin.lovecyclesfree.ui.components.sigin.PaidLogin;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Switching on "write to device calendar" and confirming a calendar of the device writes
 * the cycle's reminders there as events (a paid feature: the server's tier says gold, set by the
 * test, and log-in fetches it).
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceCalendarTest {
    private static final String EMAIL = "anna@example.com";

    /** The device's calendar: one synced calendar, and the events written to it. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Static so a test can read the events without holding the provider instance. onCreate
         * clears it when Robolectric creates a provider, so leftovers from an earlier test are
         * dropped.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public boolean onCreate() {
            events.clear();
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes the caller's projection and values are placed by position, so each
            // value means whatever the app asked for in that column. The "7" is the CALENDAR_ID
            // the second test later expects on every written event.
            MatrixCursor calendars = new MatrixCursor(projection);
            calendars.addRow(new Object[]{"Personal", "7", "#3366cc", EMAIL, "com.google"});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts outside /events are not recorded but still get a URI back. The appended id
            // is the list size, so the first recorded event gets id 1.
            if (uri.getPath().startsWith("/events")) events.add(values);
            return ContentUris.withAppendedId(uri, events.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Deletes and updates do nothing and report zero rows affected.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    /** The device's events on the asked day: one, id 42, at its start. */
    public static class DeviceEvents extends DeviceCalendar {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor instances = new MatrixCursor(projection);
            // In an instances/when/<begin>/<end> URI, path segment 2 is the begin time, so the
            // event's first column repeats the queried start. The "42" matches the reminder's
            // Device_Cal_Id.
            instances.addRow(new Object[]{uri.getPathSegments().get(2), "Dentist", "42"});
            return instances;
        }
    }

    @Test
    public void aDeviceEventWithASameDayReminderIsShownSelected() {
        Context context = RuntimeEnvironment.getApplication();
        // Registering under CalendarContract.AUTHORITY sends the app's calendar queries to this
        // fake provider.
        Robolectric.setupContentProvider(DeviceEvents.class, CalendarContract.AUTHORITY);
        // This test marks the account active directly, without a server or login.
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        Calendar today = Calendar.getInstance();
        ContentValues reminder = new ContentValues();
        reminder.put("emailId", EMAIL);
        reminder.put("Description", "Dentist");
        // The reminder time is now, in milliseconds, stored as text, so it falls on the day being
        // queried.
        reminder.put("ReminderTime", "" + today.getTimeInMillis());
        reminder.put("Repeat", "NEVER");
        reminder.put("Tag", "User_Generated");
        // This id links the stored reminder to the event id 42 that DeviceEvents returns.
        reminder.put("Device_Cal_Id", "42");
        new DatabaseFacade().insertReminder(context, reminder);

        List<MessageItem> events = new CalendarEventHelper(context).readCalendarEvent(context, 7, today);
        // DeviceEvents returns a single row, so index 0 is the Dentist event.
        assertTrue(events.get(0).isSelected());
    }

    @Test
    public void confirmedCalendarReceivesTheCycleReminders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        // Both permissions are granted before any screen checks them.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        StandInServer server = StandInServer.start();
        try {
            server.addAccount(EMAIL, "secret");
            // The class comment ties the gold tier to this login, which fetches it from the
            // server.
            PaidLogin.logIn(server, EMAIL, "secret");
            LocalDatabase database = new LocalDatabase(context);
            database.openDatabase();
            database.saveCycle(EMAIL, new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date()), "", "Added", "Synced");
            database.close();
            // Constructed only for what its constructor does; the instance itself is discarded.
            new ReminderInitializer(context);
            AccountScreens.settle();
            PhasesRemindersActivity reminders = Robolectric.buildActivity(PhasesRemindersActivity.class).setup().get();
            AccountScreens.settle();
            // Ticking the box starts CalendarSelectionActivity, and started() hands over that
            // intent so the selection screen can be built from it.
            reminders.findViewById(R.id.write_device_calendar_checkbox).performClick();
            CalendarSelectionActivity selection = Robolectric.buildActivity(CalendarSelectionActivity.class,
                    AccountScreens.started(reminders, CalendarSelectionActivity.class)).setup().get();
            // The title's right button confirms the listed calendar, which triggers the event
            // inserts.
            AccountScreens.tap(selection, R.id.activity_title_right_button);

            List<String> written = new ArrayList<>();
            // Each recorded event must target calendar 7. If nothing was recorded, the loop
            // passes, but the contains check below then fails.
            for (ContentValues event : DeviceCalendar.events) {
                assertEquals(7L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
                written.add(event.getAsString(CalendarContract.Events.DESCRIPTION));
            }
            // Putting the descriptions in the failure message shows what was written when the
            // expected text is missing.
            assertTrue(written.toString(), written.contains(context.getString(R.string.CycleExpectedToday)));
        } finally {
            server.stop();
        }
    }
}
