/*
 * Walks the cycle, phase, custom, pill, vaginal ring and generic reminder screens as a user would,
 * by clicks, seek bar progress, typed text and dialog buttons. It then reads back through the
 * database facade what the save wrote, and reopens each screen to check it shows the stored
 * values. A screen that starts another is followed by taking the started intent and building the
 * next screen from it. Most tests first make the account paid by logging it in at a StandInServer,
 * which is stopped after each test. The pill test also checks the unpaid path, where saving keeps
 * the screen open and stores nothing. Helpers settle the main looper with short idles and sleeps
 * and poll for conditions, because saves and deletes complete a moment after the click.
 */
package in.ralnolin.lovecyclesfree.ui.components.reminders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.DatabaseFacade;
import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.model.reminder.CustomReminder;
import in.ralnolin.lovecyclesfree.model.reminder.CycleReminder;
import in.ralnolin.lovecyclesfree.model.reminder.GenericReminder;
import in.ralnolin.lovecyclesfree.model.reminder.PillReminder;
import in.ralnolin.lovecyclesfree.model.reminder.VaginalRingReminder;
import in.ralnolin.lovecyclesfree.ui.components.sigin.PaidLogin;
import prefs.PreferenceUtils;
import standin.StandInServer;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The reminder screens not covered by the daily reminder test: phase reminders, custom cycle reminders
 * (added, edited from the list, deleted from the list), the pill pack, the vaginal ring and the
 * generic reminders (added, deleted from the list); each is saved and shown again. Saving is a
 * premium feature: an unpaid user gets the upgrade dialog and nothing is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderScreensTest {
    private static final String EMAIL = "anna@example.com";
    private final Context context = RuntimeEnvironment.getApplication();
    private final DatabaseFacade database = new DatabaseFacade();
    /**
     * Set only by paid(true); it stays null in tests that never log in, which signOut allows for.
     */
    private StandInServer server;

    @Before
    public void signIn() {
        PreferenceUtils.putString(context, "ActiveAccount", EMAIL);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    @After
    public void signOut() {
        if (server != null) server.stop();
    }

    /**
     * Unpaid: the tier is read as home's start reads it, and none is stored. Paid: the stand-in
     * server's tier says gold (set by the test alone) and the account logs in, which fetches it.
     */
    private void paid(boolean paid) throws InterruptedException {
        if (paid) {
            server = StandInServer.start();
            server.addAccount(EMAIL, "secret");
            // Logging in fetches the tier from the server, so it has to come after the account is
            // added there.
            PaidLogin.logIn(server, EMAIL, "secret");
        } else {
            CycleTracker.getInstance(context).loadUserTier(context, EMAIL);
        }
    }

    @Test
    public void phaseRemindersAreSavedAndShownAgain() throws Exception {
        paid(true);
        CycleReminderActivity cycle = open(CycleReminderActivity.class, null);
        cycle.findViewById(R.id.phase_button).performClick();
        // The phase button starts the phases screen; its intent is taken from the cycle screen and
        // used to build it.
        PhasesRemindersActivity phases = open(PhasesRemindersActivity.class, next(cycle));
        phases.findViewById(R.id.fertile_alert_layout).performClick();
        phases.findViewById(R.id.next_cycle_edit_but).performClick();
        // The edit button opens a dialog tagged "dialog"; settling first lets the fragment manager
        // attach it, so its view exists.
        settle();
        ((TextView) dialog(phases).findViewById(R.id.reminder_edit_dialog_edit_text)).setText("Period due");
        dialog(phases).findViewById(R.id.reminder_edit_dialog_button_yes).performClick();
        ((SeekBar) phases.findViewById(R.id.phase_seek_bar)).setProgress(30);
        // Progress 30 was set above; at a quarter hour per step that is 7:30, checked below.
        save(phases);

        CycleReminder saved = database.getReminderSettings(context, EMAIL).getCycleReminder();
        assertEquals(1, saved.getFertileCycleAlert());
        assertEquals("Period due", saved.getNextCycleEditText());
        assertEquals(7 * 60 + 30, minutes(saved.getCycleReminderTimeAsDate().getTime()));
        // Reopened with no intent, so it can show only what was stored.
        PhasesRemindersActivity again = open(PhasesRemindersActivity.class, null);
        assertTrue(((CheckBox) again.findViewById(R.id.fertile_checkbox)).isChecked());
        assertEquals("Period due", ((TextView) again.findViewById(R.id.next_cycle_checkbox_text)).getText().toString());
        assertEquals(30, ((SeekBar) again.findViewById(R.id.phase_seek_bar)).getProgress());
    }

    @Test
    public void customRemindersAreAddedEditedAndDeleted() throws Exception {
        paid(true);
        CycleReminderActivity cycle = open(CycleReminderActivity.class, null);
        cycle.findViewById(R.id.custom_button).performClick();
        CustomReminderActivity add = open(CustomReminderActivity.class, next(cycle));
        // The field is tapped before its text is set, the same way the edit step below does it.
        touch(add.findViewById(R.id.custom_reminder_edit_text));
        ((TextView) add.findViewById(R.id.custom_reminder_edit_text)).setText("Buy pads");
        save(add);
        assertEquals("Buy pads", customReminders().get(0).getCustomReminderText());

        CustomReminderListActivity list = open(CustomReminderListActivity.class, null);
        // The edit button on the first row starts the edit screen for that reminder, and its text
        // must already be filled in.
        row(list).findViewById(R.id.btn_edit).performClick();
        CustomReminderActivity edit = open(CustomReminderActivity.class, next(list));
        assertEquals("Buy pads", ((TextView) edit.findViewById(R.id.custom_reminder_edit_text)).getText().toString());
        touch(edit.findViewById(R.id.custom_reminder_edit_text));
        ((TextView) edit.findViewById(R.id.custom_reminder_edit_text)).setText("Buy tampons");
        save(edit);
        // Still one reminder: the edit replaced the entry instead of adding a second one.
        assertEquals(1, customReminders().size());
        assertEquals("Buy tampons", customReminders().get(0).getCustomReminderText());

        list = open(CustomReminderListActivity.class, null);
        row(list).findViewById(R.id.btn_delete).performClick();
        confirm(list);
        // Deletion is polled for, since the list is empty only after the confirmed delete has run.
        waitFor(() -> customReminders().isEmpty());
    }

    @Test
    public void thePillPackTimeAndHelpAreSavedAndShownAgain() throws Exception {
        // This step is unpaid, so the save click is made directly rather than through save,
        // because the screen must stay open.
        paid(false);
        PillRemindersActivity unpaid = open(PillRemindersActivity.class, null);
        unpaid.findViewById(R.id.pill_reminders_checkbox).performClick();
        unpaid.findViewById(R.id.activity_title_right_button).performClick();
        assertFalse(unpaid.isFinishing());
        // Nothing was written, so no settings row exists and the facade returns null.
        assertNull(database.getReminderSettings(context, EMAIL));

        paid(true);
        PillRemindersActivity pill = open(PillRemindersActivity.class, null);
        pill.findViewById(R.id.pill_reminders_info).performClick();
        // The info button starts the help screen; only the started class is checked, and the help
        // screen itself is not built.
        assertEquals(PillRemindersHelpActivity.class.getName(), next(pill).getComponent().getClassName());
        pill.findViewById(R.id.pill_reminders_checkbox).performClick();
        pill.findViewById(R.id.pill_duration_layout).performClick();
        settle();
        // The third box in the duration dialog picks the duration that is read back below as "28".
        dialog(pill).findViewById(R.id.pill_reminders_checkbox3).performClick();
        settle();
        ((SeekBar) pill.findViewById(R.id.pill_reminder_seek_bar)).setProgress(37);
        // Progress 37 is 37 quarter hours, which is 9:15.
        save(pill);

        PillReminder saved = pill();
        assertEquals(1, saved.getPillReminderAlert());
        assertEquals("28", saved.getPillDurationAsString());
        assertEquals(9 * 60 + 15, minutes(saved.getPillReminderTimeAsDate().getTime()));
        PillRemindersActivity again = open(PillRemindersActivity.class, null);
        assertTrue(((CheckBox) again.findViewById(R.id.pill_reminders_checkbox)).isChecked());
        assertEquals("28", ((TextView) again.findViewById(R.id.pill_duration_text)).getText().toString());
        assertEquals(37, ((SeekBar) again.findViewById(R.id.pill_reminder_seek_bar)).getProgress());
    }

    @Test
    public void anEditedPillTextAloneIsSaved() throws Exception {
        paid(true);
        PillRemindersActivity pill = open(PillRemindersActivity.class, null);
        pill.findViewById(R.id.pill_reminders_checkbox).performClick();
        // A first save stores the pill reminder; the reopened screen then changes only the text,
        // and that change alone must still be saved.
        save(pill);
        PillRemindersActivity again = open(PillRemindersActivity.class, null);
        touch(again.findViewById(R.id.pill_reminder_edit_text));
        ((TextView) again.findViewById(R.id.pill_reminder_edit_text)).setText("Pill with dinner");
        save(again);
        assertEquals("Pill with dinner", pill().getPillEditText());
    }

    @Test
    public void theVaginalRingIsSavedAndShownAgain() throws Exception {
        paid(true);
        VaginalRingReminderActivity ring = open(VaginalRingReminderActivity.class, null);
        ring.findViewById(R.id.vaginal_ring_checkbox).performClick();
        ((TextView) ring.findViewById(R.id.insert_new_ring_edit_text)).setText("New ring in");
        ((SeekBar) ring.findViewById(R.id.insert_ring_seek_bar)).setProgress(82);
        // Progress 82 is 82 × 15 = 1230 minutes, the 20:30 checked below.
        save(ring);

        // The ring reminder is read through its own facade getter, not through the settings
        // object.
        VaginalRingReminder saved = database.getVaginalRingReminder(context, EMAIL);
        assertEquals(1, saved.getVaginalRingAlert());
        assertEquals("New ring in", saved.getInsertText());
        assertEquals(20 * 60 + 30, minutes(saved.getInsertTime().getTime()));
        VaginalRingReminderActivity again = open(VaginalRingReminderActivity.class, null);
        assertTrue(((CheckBox) again.findViewById(R.id.vaginal_ring_checkbox)).isChecked());
        assertEquals("New ring in", ((TextView) again.findViewById(R.id.insert_new_ring_edit_text)).getText().toString());
        assertEquals(82, ((SeekBar) again.findViewById(R.id.insert_ring_seek_bar)).getProgress());
    }

    @Test
    public void genericRemindersAreAddedAndDeleted() throws Exception {
        paid(true);
        GenericRemindersListActivity list = open(GenericRemindersListActivity.class, null);
        list.findViewById(R.id.but_add_new).performClick();
        GenericReminderActivity add = open(GenericReminderActivity.class, next(list));
        ((TextView) add.findViewById(R.id.generic_reminder_edit_text)).setText("Dentist");
        ((SeekBar) add.findViewById(R.id.generic_reminder_recurring_seekbar)).setProgress(50);
        // Progress 50 on the repeat bar is the weekly step, which is stored as "Weekly".
        save(add);
        List<GenericReminder> saved = database.getGenericReminders(context, EMAIL, "User_Generated");
        assertEquals("Dentist", saved.get(0).getDescription());
        assertEquals("Weekly", saved.get(0).getRepeat());

        list = open(GenericRemindersListActivity.class, null);
        ListView rows = list.findViewById(R.id.generic_reminder_list_view);
        // The adapter builds the first row directly, and its delete button is clicked on that
        // view.
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Dentist", ((TextView) row.findViewById(R.id.reminder_text)).getText().toString());
        row.findViewById(R.id.btn_delete).performClick();
        confirm(list);
        // An effectively final copy of list, which the lambda needs because list was reassigned.
        GenericRemindersListActivity shown = list;
        // The default message turns visible once the list has no rows left.
        waitFor(() -> shown.findViewById(R.id.txt_default_msg).getVisibility() == View.VISIBLE);
        assertTrue(database.getGenericReminders(context, EMAIL, "User_Generated").isEmpty());
    }

    @Test
    public void aRepeatReleasedJustShortOfAStepTakesTheNearestStep() throws Exception {
        // No paid call is needed here: nothing is saved, and only the bar and its label are read.
        GenericReminderActivity add = open(GenericReminderActivity.class, null);
        SeekBar repeat = add.findViewById(R.id.generic_reminder_recurring_seekbar);
        repeat.setProgress(49);
        // Progress 49, one short of the weekly step at 50, is moved to 50 by the screen, and the
        // label shows the weekly text after a space.
        assertEquals(50, repeat.getProgress());
        assertEquals(" " + context.getString(R.string.ReminderWeeklyText),
                ((TextView) add.findViewById(R.id.generic_reminder_recurring_seekbar_text)).getText().toString());
    }

    private List<CustomReminder> customReminders() {
        return database.getCustomReminders(context, EMAIL, "Custom Reminder");
    }

    private PillReminder pill() {
        return database.getReminderSettings(context, EMAIL).getPillReminder();
    }

    private static int minutes(long at) {
        // Gives minutes after midnight in the default time zone, so 9:15 gives 555.
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(at);
        return time.get(Calendar.HOUR_OF_DAY) * 60 + time.get(Calendar.MINUTE);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        // A null intent lets Robolectric supply a default one, for screens opened directly rather
        // than from another screen.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        settle();
        return activity;
    }

    /** The screen the given one started last. */
    private static Intent next(Activity activity) throws InterruptedException {
        // Settling lets the click's work start the screen. The shadow's queue is then popped, so
        // each started intent can be taken only once, and null means nothing was started.
        settle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The first row the list screen shows. */
    private static View row(CustomReminderListActivity list) {
        RecyclerView rows = list.findViewById(R.id.custom_reminder_recycler_view);
        // A RecyclerView creates child views only during layout, so it is measured and laid out at
        // a fixed 1080 by 1920 pixels before its first child is taken.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(0);
    }

    private static View dialog(FragmentActivity activity) {
        // Every dialog in these tests is shown under the tag "dialog". requireView throws if the
        // fragment has no view yet, which is why callers settle before calling it.
        return activity.getSupportFragmentManager().findFragmentByTag("dialog").requireView();
    }

    /** Taps "remove" on the confirmation dialog the list shows. */
    private static void confirm(FragmentActivity activity) throws InterruptedException {
        settle();
        dialog(activity).findViewById(R.id.active_dialog_apply_button).performClick();
        // Settles again so the delete that the button starts has time to run.
        settle();
    }

    private static void touch(View view) {
        // A down and an up at (1,1) in the view, both stamped now, make one tap that goes through
        // the view's touch handling.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void save(Activity activity) throws InterruptedException {
        activity.findViewById(R.id.activity_title_right_button).performClick();
        // The screen finishes when its save is accepted; an unpaid or rejected save leaves it
        // open, and the wait fails.
        waitFor(activity::isFinishing);
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 100 settles, each sleeping 5 × 20 ms, so about 10 s of sleep before the assertion
        // fails.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            settle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            // idleFor also moves the looper's clock on by 20 ms, so delayed posts come due, while
            // the sleep gives other threads time to post.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }
}
