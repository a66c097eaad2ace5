package app.calendar;

import app.callbacks.ResumePauseListener;
import app.callbacks.TwoStageListener;
import app.util.AppLogger;
import app.util.CycleAppUtils;
import app.util.NavigationIntents;
import app.util.PregnancyHelper;
import app.sync2.CycleDataSyncer;
import app.sync3.FlowStrengthPresenter;
import app.sync4.AccountSync;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import in.ralnolin.lovecyclesfree.R;
import in.ralnolin.lovecyclesfree.general.CycleTracker;
import in.ralnolin.lovecyclesfree.general.HelpManager;
import in.ralnolin.lovecyclesfree.model.ActiveDialogParams;
import in.ralnolin.lovecyclesfree.model.ScoredText;
import in.ralnolin.lovecyclesfree.model.pregnancytracker.PregnancyData;
import in.ralnolin.lovecyclesfree.ui.components.aboutyou.activity.FAQActivity;

import calendar.listeners.CalendarDialogListener;

import javax.inject.Inject;
import calendar.dialogs.ActiveDialogFragment;
import calendar.dialogs.ConfirmationDialogFragment;
import analytics.AnalyticsEvents;
import app.database.DatabaseFacade;
import app.database.LocalDatabase;
import prefs.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Presenter behind the calendar day picker. attach must run first, because every other method
 * reads the activity, account, cycle dates and pregnancy records it loads. The four
 * package-private collaborators are injected, never set here.
 */
public class CalendarPresenter implements ResumePauseListener, TwoStageListener
{
    @Inject
    FlowStrengthPresenter cycleManager;
    @Inject
    CycleDataSyncer syncManager;
    @Inject
    AccountSync pregnancyNotifier;
    @Inject
    PregnancyHelper pregnancyManager;

    private String triggeredFrom = "";
    private List startDates;
    private List endDates;
    private CycleTracker cycleCalculator;
    private int cycleState;
    private Calendar selectedCalendar;
    private SimpleDateFormat dateFormat;
    private String activeAccount;
    private String selectedDateText;
    private Date selectedDate;
    private List pregnancyList;
    private Activity activity;
    private PregnancyData pregnancyData;
    private HelpManager userSettings;
    private CalendarDialogListener cycleDayListener;

    @Inject
    public CalendarPresenter() {
    }

    /**
     * This is a snapshot. startDates, endDates and pregnancyList are only reloaded when attach
     * runs again, so edits made later in onPause2 are not reflected here.
     */
    private void loadAccountData() {
        this.cycleCalculator = CycleTracker.getInstance(this.activity);
        this.userSettings = HelpManager.getInstance(this.activity);
        this.activeAccount = PreferenceUtils.getString(this.activity, "ActiveAccount", "");
        Map map = this.cycleCalculator.getStartAndEndDates(this.activity, this.activeAccount);
        this.startDates = (List) map.get("StartDate");
        this.endDates = (List) map.get("EndDate");
        this.pregnancyList = PregnancyHelper.loadPregnancyRecords(this.activity);
    }

    private void showCycleDialog(String str, String str2) {
        ActiveDialogFragment newInstance = new ActiveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ActiveDialogParamKey", new ActiveDialogParams(true, false, false, false, str, str2, ""));
        newInstance.setArguments(bundle);
        newInstance.show(((FragmentActivity) this.activity).getSupportFragmentManager(), "dialog");
        newInstance.setListener(this);
    }

    private void showDeleteDialog(Long l) {
        ConfirmationDialogFragment newInstance = new ConfirmationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DialogTitleKey", this.activity.getString(R.string.DeletePregnancyData));
        // Puts the day count into the "@xx" placeholder, e.g. 45 replaces "@xx" with "45".
        bundle.putString("DialogDescKey", this.activity.getString(R.string.DeletePregnancyDataDesc).replace("@xx", l.toString()));
        newInstance.setArguments(bundle);
        newInstance.show(((FragmentActivity) this.activity).getSupportFragmentManager(), "dialog");
        newInstance.setListener(this);
    }

    /**
     * Marks data as loaded before the sync starts. The active account is read again from
     * preferences instead of using the cached activeAccount.
     */
    private void syncAndRefresh() {
        this.userSettings.setDataLoaded(true);
        String c = PreferenceUtils.getString(this.activity, "ActiveAccount", "");
        syncManager.init(this.activity, c, 2);
        syncManager.start();
    }

    @Override
    public void onResume2() {
        // Only state 0 opens the FAQ screen.
        if (this.cycleState == 0) {
            Intent intent = new Intent(this.activity, FAQActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("SelectedAnimation", "slide_in_up");
            intent.putExtras(bundle);
            NavigationIntents.startIntentWithAppLock(this.activity, intent, true);
        }
    }

    /**
     * Checks the tapped day and opens the dialog for its cycle state. Sets selectedCalendar,
     * selectedDate, selectedDateText, dateFormat and cycleState, which onPause2 relies on, so this
     * must run before any onPause2 commit.
     */
    public void onDateSelected(Calendar calendar) {
        this.selectedCalendar = calendar;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.selectedDate = calendar.getTime();
        // The localised text is only shown to the user. The Locale.US text below is the key
        // written to the database, so month abbreviations stay the same whatever the device
        // language.
        String format = CycleAppUtils.createDateFormat("dd-MMM-yyyy", this.userSettings.getLocale(this.activity)).format(this.selectedDate);
        this.dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
        this.selectedDateText = this.dateFormat.format(this.selectedDate);
        this.cycleState = this.cycleCalculator.getDayStatus(this.selectedDate, this.startDates);
        Resources resources = this.activity.getResources();
        if (isDateAllowed(this.selectedDate)) {
            // Every handled state returns at once. The follow-up happens in this class's listener
            // callbacks.
            switch (this.cycleState) {
                // State 0 opens no dialog. It only reports the day if a listener is attached.
                case 0:
                    CalendarDialogListener calendarDialogListener = this.cycleDayListener;
                    if (calendarDialogListener != null) {
                        calendarDialogListener.onDateSelected(format);
                        return;
                    }
                    return;
                case 1:
                    showCycleDialog(resources.getString(R.string.CycleStartDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + format).toString());
                    return;
                case 2:
                    showCycleDialog(resources.getString(R.string.CycleConfirmDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + format).toString());
                    return;
                case 3:
                    showCycleDialog(resources.getString(R.string.CycleRemoveDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + format).toString());
                    return;
                case 4:
                    showCycleDialog(resources.getString(R.string.CycleAddHistoryDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + format).toString());
                    return;
                case 5:
                    showCycleDialog(resources.getString(R.string.CycleEndDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + format).toString());
                    return;
                default:
                    return;
            }
        } else if (this.cycleCalculator.getUserMode() == 3 || this.pregnancyData == null || this.pregnancyData.getPregStatus() != 1) {
            Activity activity2 = this.activity;
            Toast.makeText(activity2, activity2.getString(R.string.PregnancySelectedDateError), Toast.LENGTH_SHORT).show();
        } else {
            // A recent pregnancy is offered for deletion; an older one is ended first and the date re-evaluated
            Long valueOf = Long.valueOf(this.pregnancyManager.getDaysSinceStart(this.pregnancyData));
            // Exactly 90 days still counts as recent.
            if (valueOf.longValue() <= 90) {
                showDeleteDialog(valueOf);
                return;
            }
            Date yesterday = this.pregnancyManager.getYesterday();
            this.pregnancyManager.updatePregnancyEndDate(this.activity, this.pregnancyData, yesterday, 0);
            // Re-runs the whole check after the pregnancy end date has moved to yesterday.
            onDateSelected(calendar);
        }
    }

    /**
     * True only for stage 1 when the following day's prediction status is 0. Works on a clone so
     * the caller's calendar is not moved.
     */
    public boolean isNextDayAllowed(int i, Calendar calendar, List list, List list2) {
        if (i != 1) {
            return false;
        }
        Calendar calendar2 = (Calendar) calendar.clone();
        calendar2.add(Calendar.DATE, 1);
        Date time = calendar2.getTime();
        if (this.cycleCalculator.getPredictionStatus(time, list, list2) == 0) {
            return true;
        }
        return false;
    }

    /**
     * Side effect: leaves pregnancyData set to the pregnancy found, or to the current one, and
     * onDateSelected, onFirstStage and trimPregnancyBefore read it afterwards. A day inside a
     * recorded pregnancy is refused for status 1 or 2. A day outside every record is refused from
     * the current pregnancy's LMP onward.
     */
    public boolean isDateAllowed(Date date) {
        this.pregnancyData = PregnancyHelper.findPregnancyAt(date.getTime(), this.pregnancyList);
        if (this.pregnancyData != null) {
            int status = this.pregnancyData.getPregStatus();
            if (status == 1 || status == 2) {
                return false;
            }
            return true;
        }
        this.pregnancyData = PregnancyHelper.loadCurrentPregnancy(this.activity);
        // Uses >= so the LMP day itself is refused.
        if (this.pregnancyData != null && date.getTime() >= this.pregnancyData.getLmpAsDate().getTime()) {
            return false;
        }
        return true;
    }

    /**
     * Must be called before any other method.
     */
    public void attach(Activity activity2, CalendarDialogListener calendarDialogListener) {
        this.activity = activity2;
        this.cycleDayListener = calendarDialogListener;
        loadAccountData();
    }

    @Override
    public void onPause2() {
        Bundle bundle = new Bundle();
        bundle.putString("TriggeredFrom", this.triggeredFrom);
        int i = this.cycleState;
        if (i != 1 && i != 2) {
            // State 3 marks the cycle starting on the selected day as Deleted and clears its flow
            // entries.
            if (i == 3) {
                AnalyticsEvents.sendEvent("cycle_events", "button_press", "CalendarDeleteStart", this.activity);
                HashMap hashMap = new HashMap();
                hashMap.put("Type", "Delete");
                hashMap.put("Triggered From", this.triggeredFrom);
                AnalyticsEvents.logActivityEvent(this.activity, "Cycle", hashMap);
                AnalyticsEvents.sendEventBundle(this.activity, "Cycle_Deleted", bundle);
                LocalDatabase localDatabase = new LocalDatabase(this.activity);
                localDatabase.openDatabase();
                localDatabase.updateCycleSyncStatus(this.activeAccount, this.selectedDateText, "Deleted");
                try {
                    // An open cycle, with no end or with the far-future marker as its end, clears
                    // a period-length run of days.
                    long periodLength = (long) this.cycleCalculator.getPeriodLength();
                    Calendar instance = Calendar.getInstance();
                    instance.set(this.selectedCalendar.get(Calendar.YEAR), this.selectedCalendar.get(Calendar.MONTH), this.selectedCalendar.get(Calendar.DATE));
                    Date time = instance.getTime();
                    String cycleEndDate = localDatabase.getCycleEndDate(this.activeAccount, this.selectedDateText);
                    Date parse = (cycleEndDate == null || cycleEndDate.isEmpty()) ? null : this.dateFormat.parse(cycleEndDate);
                    if (!(parse == null || parse.getTime() == CycleAppUtils.farFutureDate().getTime())) {
                        // Example: an end 96 h after the start gives (96+1)/24 = 4, so 5 days are
                        // cleared. 95 h also gives 4, so an hour lost to a clock change does not
                        // shorten the run.
                        periodLength = 1 + ((((parse.getTime() - time.getTime()) / 3600000) + 1) / 24);
                    }
                    for (int i2 = 0; ((long) i2) < periodLength; i2++) {
                        String format = this.dateFormat.format(instance.getTime());
                        localDatabase.updateFlowStrength(this.activeAccount, format, 0, "Deleted");
                        instance.add(Calendar.DATE, 1);
                    }
                    this.cycleManager.init(this.activity, this.activeAccount, 2, null);
                    this.cycleManager.start();
                } catch (Exception e) {
                    AppLogger.logError("Error", e.getMessage());
                }
                localDatabase.close();
                CalendarDialogListener calendarDialogListener = this.cycleDayListener;
                if (calendarDialogListener != null) {
                    calendarDialogListener.onDataChanged();
                }
                syncAndRefresh();
                return;
            }
            if (i != 4) {
                if (i != 5) {
                    return;
                }
                // State 5 closes a cycle on the selected day.
                AnalyticsEvents.sendEvent("cycle_events", "button_press", "CalendarAddEnd", this.activity);
                HashMap hashMap2 = new HashMap();
                hashMap2.put("Type", "End");
                hashMap2.put("Triggered From", this.triggeredFrom);
                AnalyticsEvents.logActivityEvent(this.activity, "Cycle", hashMap2);
                AnalyticsEvents.sendEventBundle(this.activity, "Cycle_Ended", bundle);
                int i3 = 0;
                while (true) {
                    // The first start date in list order that lies before the selected day
                    // receives the end. If none does, nothing is written, but listeners and sync
                    // still run.
                    if (i3 >= this.startDates.size()) {
                        break;
                    } else if (this.selectedDate.getTime() > ((Date) this.startDates.get(i3)).getTime()) {
                        LocalDatabase localDatabase3 = new LocalDatabase(this.activity);
                        localDatabase3.openDatabase();
                        localDatabase3.updateCycleEnd(this.activeAccount, this.dateFormat.format((Date) this.startDates.get(i3)), this.dateFormat.format(this.selectedDate), 0, "Added");
                        localDatabase3.close();
                        break;
                    } else {
                        i3++;
                    }
                }
                CalendarDialogListener calendarDialogListener2 = this.cycleDayListener;
                if (calendarDialogListener2 != null) {
                    calendarDialogListener2.onDataChanged();
                }
                syncAndRefresh();
                return;
            }
        }
        // States 1, 2 and 4 record a cycle start on the selected date
        trimPregnancyBefore(this.selectedDate);
        AnalyticsEvents.sendEvent("cycle_events", "button_press", "CalendarAddStart", this.activity);
        HashMap hashMap3 = new HashMap();
        hashMap3.put("Type", "Start");
        hashMap3.put("Triggered From", this.triggeredFrom);
        AnalyticsEvents.logActivityEvent(this.activity, "Cycle", hashMap3);
        AnalyticsEvents.sendEventBundle(this.activity, "Cycle_Added", bundle);
        LocalDatabase localDatabase4 = new LocalDatabase(this.activity);
        localDatabase4.openDatabase();
        // An existing row for this start is reopened by clearing its end date. Otherwise a new row
        // is saved with an empty end.
        if (localDatabase4.hasCycleStart(this.activeAccount, this.selectedDateText)) {
            localDatabase4.updateCycleEndDate(this.activeAccount, this.selectedDateText, "", "Added");
        } else {
            localDatabase4.saveCycle(this.activeAccount, this.selectedDateText, "", "Added", "Synced");
        }
        localDatabase4.close();
        CalendarDialogListener calendarDialogListener3 = this.cycleDayListener;
        if (calendarDialogListener3 != null) {
            calendarDialogListener3.onDataChanged();
        }
        syncAndRefresh();
    }

    /**
     * Fills one day cell. A negative stage i only makes textView visible. When z2 is false, stages
     * above 0 show the invalid text. When z is true, progress goes on its own line and plain text
     * is shown; when z is false, the text is underlined and textView3's background comes from the
     * stage info.
     */
    public void updateDayView(boolean z, boolean z2, Calendar calendar, int i, int i2, int i3, TextView textView, TextView textView2, TextView textView3) {
        textView.setVisibility(View.VISIBLE);
        if (i < 0) {
            return;
        }
        ScoredText cycleStageInfo = CycleAppUtils.getCycleStageInfo(this.activity, i);
        String str = cycleStageInfo.getText();
        int i4 = cycleStageInfo.getCount();
        if (i != 0) {
            if (i == 1 && !z) {
                textView.setVisibility(View.GONE);
            }
        } else {
            int daysSinceLastStart = this.cycleCalculator.getDaysSinceLastStart(this.startDates, calendar.getTime());
            // Stage 0 within 1 to 7 days after the last start shows the delay text instead.
            if (daysSinceLastStart > 0 && daysSinceLastStart < 8) {
                str = this.activity.getString(R.string.ReminderDelay);
            }
        }
        String str2 = "";
        // Example: i2=12 and i3=28 give "<ProgressText>: 12/28", with a line break before 12 when
        // z is true.
        if (i > 0) {
            if (!z2) {
                str = this.activity.getString(R.string.CycleStageInvalid);
            } else if (!z) {
                str2 = this.activity.getString(R.string.ProgressText) + ": " + i2 + "/" + i3;
            } else {
                str2 = this.activity.getString(R.string.ProgressText) + ":\n" + i2 + "/" + i3;
            }
        }
        textView.setText(str2);
        // A predicted start on the next day overrides the text above and hides the progress.
        if (isNextDayAllowed(i, calendar, this.startDates, this.endDates)) {
            // equals compares full timestamps, so this matches only a calendar set to the same
            // instant that getTodayCalendar returns.
            str = CycleAppUtils.getTodayCalendar().getTime().equals(calendar.getTime()) ? this.activity.getString(R.string.CycleExpectedToday) : this.activity.getString(R.string.CycleStageStartDate);
            textView.setVisibility(View.GONE);
        }
        if (z) {
            textView2.setText(str);
            return;
        }
        textView3.setBackgroundResource(i4);
        textView2.setText(CycleAppUtils.underlineText(str));
    }

    public void setTriggeredFrom(String str) {
        this.triggeredFrom = str;
    }

    @Override
    public void onFirstStage() {
        // Deletes the pregnancy picked by the last isDateAllowed call. Nothing happens without
        // one, or when it has no id.
        if (this.pregnancyData != null) {
            String c = PreferenceUtils.getString(this.activity, "ActiveAccount", "");
            String pregnancyId = this.pregnancyData.getPregnancyId();
            if (pregnancyId == null) {
                return;
            }
            new DatabaseFacade().deletePregnancy(this.activity, c, pregnancyId);
            this.pregnancyNotifier.init(this.activity, pregnancyId);
            this.pregnancyNotifier.syncAccount();
        }
    }

    @Override
    public void onSecondStage() {

    }

    /**
     * If the new start falls within the pregnancy, the pregnancy ends the day before it. Uses the
     * pregnancy left by the last isDateAllowed call.
     */
    public void trimPregnancyBefore(Date date) {
        if (this.pregnancyData != null && CycleAppUtils.isDateInRange(date, this.pregnancyData.getLmpAsDate(), this.pregnancyData.getPregEndDateAsDate())) {
            Calendar todayCalendar = CycleAppUtils.getTodayCalendar();
            todayCalendar.setTime(date);
            todayCalendar.add(Calendar.DATE, -1);
            this.pregnancyManager.updatePregnancyEndDate(this.activity, this.pregnancyData, todayCalendar.getTime(), -1);
        }
    }
}
