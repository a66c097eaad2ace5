/*
 * Drives the cycle calendar: onDateSelected classifies a tapped day with
 * CycleTracker.getDayStatus, stores the day and its state code in fields, and either hands the day
 * to the listener or opens a dialog, while isDateAllowed screens pregnancy periods. The dialogs
 * receive this presenter as their listener; onApply then writes a cycle start, end or deletion for
 * the stored day to LocalDatabase, reports the change and starts a sync, and onFirstStage deletes
 * the pregnancy held in pregnancyData. updateDayView renders single day cells from the cycle lists
 * loaded at attach time.
 */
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
    /**
     * Started after a deleted cycle's flow-strength rows are cleared in onApply.
     */
    @Inject
    FlowStrengthPresenter cycleManager;
    /**
     * Runs the sync that syncAndRefresh starts after each committed change.
     */
    @Inject
    CycleDataSyncer syncManager;
    /**
     * Synced with the deleted pregnancy's id after onFirstStage removes it.
     */
    @Inject
    AccountSync pregnancyNotifier;
    /**
     * Supplies pregnancy age and moves pregnancy end dates.
     */
    @Inject
    PregnancyHelper pregnancyManager;

    /**
     * Sent with each onApply analytics event; stays "" until setTriggeredFrom is called.
     */
    private String triggeredFrom = "";
    /**
     * Cycle start Dates read by getDayStatus, the end-marking scan in onApply and the day-cell
     * helpers.
     */
    private List startDates;
    private List endDates;
    private CycleTracker cycleCalculator;
    /**
     * State code from getDayStatus for the last tapped day; onDateSelected picks the dialog from
     * it and onApply the database change.
     */
    private int cycleState;
    private Calendar selectedCalendar;
    /**
     * US-locale "dd-MMM-yyyy" format used for every database key, so stored text does not depend
     * on the user's locale, unlike the display text in onDateSelected.
     */
    private SimpleDateFormat dateFormat;
    private String activeAccount;
    /**
     * The selected day in dateFormat, used as the key of cycle rows.
     */
    private String selectedDateText;
    private Date selectedDate;
    private List pregnancyList;
    private Activity activity;
    /**
     * Overwritten by each isDateAllowed call, possibly with null; onDateSelected, onFirstStage and
     * trimPregnancyBefore read whatever the last call left.
     */
    private PregnancyData pregnancyData;
    private HelpManager userSettings;
    private CalendarDialogListener cycleDayListener;

    @Inject
    public CalendarPresenter() {
    }

    /**
     * This is a snapshot. startDates, endDates and pregnancyList are only reloaded when attach
     * runs again, so edits made later in onApply are not reflected here.
     */
    private void loadAccountData() {
        this.cycleCalculator = CycleTracker.getInstance(this.activity);
        this.userSettings = HelpManager.getInstance(this.activity);
        this.activeAccount = PreferenceUtils.getString(this.activity, "ActiveAccount", "");
        // The map holds the lists under "StartDate" and "EndDate".
        Map map = this.cycleCalculator.getStartAndEndDates(this.activity, this.activeAccount);
        this.startDates = (List) map.get("StartDate");
        this.endDates = (List) map.get("EndDate");
        this.pregnancyList = PregnancyHelper.loadPregnancyRecords(this.activity);
    }

    private void showCycleDialog(String title, String description) {
        ActiveDialogFragment dialogFragment = new ActiveDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ActiveDialogParamKey", new ActiveDialogParams(true, false, false, false, title, description, ""));
        dialogFragment.setArguments(bundle);
        dialogFragment.show(((FragmentActivity) this.activity).getSupportFragmentManager(), "dialog");
        dialogFragment.setListener(this);
    }

    private void showDeleteDialog(Long daysSinceStart) {
        ConfirmationDialogFragment dialogFragment = new ConfirmationDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("DialogTitleKey", this.activity.getString(R.string.DeletePregnancyData));
        // The "@xx" placeholder in the description is replaced by the day count, so 45 days puts
        // "45" into the text.
        bundle.putString("DialogDescKey", this.activity.getString(R.string.DeletePregnancyDataDesc).replace("@xx", daysSinceStart.toString()));
        dialogFragment.setArguments(bundle);
        dialogFragment.show(((FragmentActivity) this.activity).getSupportFragmentManager(), "dialog");
        dialogFragment.setListener(this);
    }

    /**
     * Marks data as loaded, then starts a sync with mode 2 for the account read fresh from
     * preferences.
     */
    private void syncAndRefresh() {
        this.userSettings.setDataLoaded(true);
        String currentAccount = PreferenceUtils.getString(this.activity, "ActiveAccount", "");
        syncManager.init(this.activity, currentAccount, 2);
        syncManager.start();
    }

    @Override
    public void onClose() {
        // Acts only when the last classified day had state 0, opening FAQActivity with the
        // slide_in_up animation through the app-lock navigation helper.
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
     * selectedDate, selectedDateText, dateFormat and cycleState, which onApply relies on, so this
     * must run before any onApply commit.
     */
    public void onDateSelected(Calendar calendar) {
        this.selectedCalendar = calendar;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.selectedDate = calendar.getTime();
        // displayDateText uses the user's locale and only feeds the dialog text and the listener;
        // selectedDateText below uses dateFormat for storage.
        String displayDateText = CycleAppUtils.createDateFormat("dd-MMM-yyyy", this.userSettings.getLocale(this.activity)).format(this.selectedDate);
        this.dateFormat = CycleAppUtils.createDateFormat("dd-MMM-yyyy", Locale.US);
        this.selectedDateText = this.dateFormat.format(this.selectedDate);
        this.cycleState = this.cycleCalculator.getDayStatus(this.selectedDate, this.startDates);
        Resources resources = this.activity.getResources();
        // isDateAllowed also refreshes pregnancyData, which the else branches below use.
        if (isDateAllowed(this.selectedDate)) {
            // State 0 opens no dialog; states 1 to 5 each open the same dialog type with their own
            // title; any other code does nothing.
            switch (this.cycleState) {
                case 0:
                    if (this.cycleDayListener != null) {
                        this.cycleDayListener.onDateSelected(displayDateText);
                        return;
                    }
                    return;
                case 1:
                    showCycleDialog(resources.getString(R.string.CycleStartDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + displayDateText).toString());
                    return;
                case 2:
                    showCycleDialog(resources.getString(R.string.CycleConfirmDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + displayDateText).toString());
                    return;
                case 3:
                    showCycleDialog(resources.getString(R.string.CycleRemoveDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + displayDateText).toString());
                    return;
                case 4:
                    showCycleDialog(resources.getString(R.string.CycleAddHistoryDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + displayDateText).toString());
                    return;
                case 5:
                    showCycleDialog(resources.getString(R.string.CycleEndDialogTitle), CycleAppUtils.fromHtml(resources.getString(R.string.SelectedDateColon) + " " + displayDateText).toString());
                    return;
                default:
                    return;
            }
        } else if (this.cycleCalculator.getUserMode() == 3 || this.pregnancyData == null || this.pregnancyData.getPregStatus() != 1) {
            Toast.makeText(this.activity, this.activity.getString(R.string.PregnancySelectedDateError), Toast.LENGTH_SHORT).show();
        } else {
            // A recent pregnancy is offered for deletion; an older one is ended first and the date re-evaluated
            Long daysSinceStart = Long.valueOf(this.pregnancyManager.getDaysSinceStart(this.pregnancyData));
            // Example: 90 days since start opens the delete dialog with 90 in its text; 91 days
            // ends the pregnancy yesterday and re-runs this method for the same day.
            if (daysSinceStart.longValue() <= 90) {
                showDeleteDialog(daysSinceStart);
                return;
            }
            Date yesterday = this.pregnancyManager.getYesterday();
            this.pregnancyManager.updatePregnancyEndDate(this.activity, this.pregnancyData, yesterday, 0);
            onDateSelected(calendar);
        }
    }

    public boolean isNextDayAllowed(int stage, Calendar day, List cycleStartDates, List cycleEndDates) {
        // Only stage 1 can qualify; it is true when the day after day has prediction status 0 in
        // the given lists, and the clone leaves the caller's calendar unchanged.
        if (stage != 1) {
            return false;
        }
        Calendar nextDay = (Calendar) day.clone();
        nextDay.add(Calendar.DATE, 1);
        Date nextDate = nextDay.getTime();
        if (this.cycleCalculator.getPredictionStatus(nextDate, cycleStartDates, cycleEndDates) == 0) {
            return true;
        }
        return false;
    }

    public boolean isDateAllowed(Date date) {
        // First searches the pregnancy records loaded at attach: a record covering date blocks it
        // when its status is 1 or 2 and allows it for any other status.
        this.pregnancyData = PregnancyHelper.findPregnancyAt(date.getTime(), this.pregnancyList);
        if (this.pregnancyData != null) {
            int status = this.pregnancyData.getPregStatus();
            if (status == 1 || status == 2) {
                return false;
            }
            return true;
        }
        // With no covering record, the current pregnancy is loaded, and any day on or after its
        // LMP is blocked.
        this.pregnancyData = PregnancyHelper.loadCurrentPregnancy(this.activity);
        if (this.pregnancyData != null && date.getTime() >= this.pregnancyData.getLmpAsDate().getTime()) {
            return false;
        }
        return true;
    }

    public void attach(Activity activity, CalendarDialogListener listener) {
        // The activity is stored before loadAccountData, which reads it for every lookup.
        this.activity = activity;
        this.cycleDayListener = listener;
        loadAccountData();
    }

    @Override
    public void onApply() {
        Bundle bundle = new Bundle();
        // One bundle carries TriggeredFrom into whichever analytics event the branch below sends.
        bundle.putString("TriggeredFrom", this.triggeredFrom);
        // States 1 and 2 skip this block and fall through to the start-recording code at the end;
        // state 4 gets there through the check further down.
        if (this.cycleState != 1 && this.cycleState != 2) {
            if (this.cycleState == 3) {
                AnalyticsEvents.sendEvent("cycle_events", "button_press", "CalendarDeleteStart", this.activity);
                HashMap eventDetails = new HashMap();
                eventDetails.put("Type", "Delete");
                eventDetails.put("Triggered From", this.triggeredFrom);
                AnalyticsEvents.logActivityEvent(this.activity, "Cycle", eventDetails);
                AnalyticsEvents.sendEventBundle(this.activity, "Cycle_Deleted", bundle);
                LocalDatabase localDatabase = new LocalDatabase(this.activity);
                localDatabase.openDatabase();
                // Deletion marks the cycle row keyed by selectedDateText as "Deleted" first, then
                // clears its flow-strength days.
                localDatabase.updateCycleSyncStatus(this.activeAccount, this.selectedDateText, "Deleted");
                try {
                    // The run length defaults to the user's period length; a stored end date other
                    // than the far-future marker replaces it.
                    long periodLength = (long) this.cycleCalculator.getPeriodLength();
                    Calendar dayCalendar = Calendar.getInstance();
                    // dayCalendar gets the selected year, month and day and then steps one day per
                    // pass of the clearing loop.
                    dayCalendar.set(this.selectedCalendar.get(Calendar.YEAR), this.selectedCalendar.get(Calendar.MONTH), this.selectedCalendar.get(Calendar.DATE));
                    Date cycleStartDate = dayCalendar.getTime();
                    String cycleEndDate = localDatabase.getCycleEndDate(this.activeAccount, this.selectedDateText);
                    Date cycleEnd = (cycleEndDate == null || cycleEndDate.isEmpty()) ? null : this.dateFormat.parse(cycleEndDate);
                    if (!(cycleEnd == null || cycleEnd.getTime() == CycleAppUtils.farFutureDate().getTime())) {
                        // Example: an end 96 h after the start gives (96+1)/24 = 4, so 5 days are
                        // cleared. 95 h also gives 4, so an hour lost to a clock change does not
                        // shorten the run.
                        periodLength = 1 + ((((cycleEnd.getTime() - cycleStartDate.getTime()) / 3600000) + 1) / 24);
                    }
                    // Each day from the start onward gets flow strength 0 with status "Deleted"; a
                    // periodLength of 5 clears the start day and the four after it.
                    for (int day = 0; ((long) day) < periodLength; day++) {
                        String dayText = this.dateFormat.format(dayCalendar.getTime());
                        localDatabase.updateFlowStrength(this.activeAccount, dayText, 0, "Deleted");
                        dayCalendar.add(Calendar.DATE, 1);
                    }
                    this.cycleManager.init(this.activity, this.activeAccount, 2, null);
                    this.cycleManager.start();
                } catch (Exception e) {
                    AppLogger.logError("Error", e.getMessage());
                }
                localDatabase.close();
                if (this.cycleDayListener != null) {
                    this.cycleDayListener.onDataChanged();
                }
                syncAndRefresh();
                return;
            }
            // State 4 goes on to the start-recording block; state 0 or any unlisted code returns
            // here with no change.
            if (this.cycleState != 4) {
                if (this.cycleState != 5) {
                    return;
                }
                AnalyticsEvents.sendEvent("cycle_events", "button_press", "CalendarAddEnd", this.activity);
                HashMap eventDetails = new HashMap();
                eventDetails.put("Type", "End");
                eventDetails.put("Triggered From", this.triggeredFrom);
                AnalyticsEvents.logActivityEvent(this.activity, "Cycle", eventDetails);
                AnalyticsEvents.sendEventBundle(this.activity, "Cycle_Ended", bundle);
                int index = 0;
                // Scans startDates in list order and writes the selected day as the end of the
                // first start lying before it; with starts [s1, s2] where only s2 is earlier than
                // the tap, s2's row gets the end. If none is earlier, nothing is written, but the
                // listener and sync still run.
                while (true) {
                    if (index >= this.startDates.size()) {
                        break;
                    } else if (this.selectedDate.getTime() > ((Date) this.startDates.get(index)).getTime()) {
                        LocalDatabase localDatabase = new LocalDatabase(this.activity);
                        localDatabase.openDatabase();
                        localDatabase.updateCycleEnd(this.activeAccount, this.dateFormat.format((Date) this.startDates.get(index)), this.dateFormat.format(this.selectedDate), 0, "Added");
                        localDatabase.close();
                        break;
                    } else {
                        index++;
                    }
                }
                if (this.cycleDayListener != null) {
                    this.cycleDayListener.onDataChanged();
                }
                syncAndRefresh();
                return;
            }
        }
        // States 1, 2 and 4 record a cycle start on the selected date
        trimPregnancyBefore(this.selectedDate);
        AnalyticsEvents.sendEvent("cycle_events", "button_press", "CalendarAddStart", this.activity);
        HashMap eventDetails = new HashMap();
        eventDetails.put("Type", "Start");
        eventDetails.put("Triggered From", this.triggeredFrom);
        AnalyticsEvents.logActivityEvent(this.activity, "Cycle", eventDetails);
        AnalyticsEvents.sendEventBundle(this.activity, "Cycle_Added", bundle);
        LocalDatabase localDatabase = new LocalDatabase(this.activity);
        localDatabase.openDatabase();
        // An existing start row has its end cleared to ""; otherwise a new row is saved with an
        // empty end and statuses "Added" and "Synced".
        if (localDatabase.hasCycleStart(this.activeAccount, this.selectedDateText)) {
            localDatabase.updateCycleEndDate(this.activeAccount, this.selectedDateText, "", "Added");
        } else {
            localDatabase.saveCycle(this.activeAccount, this.selectedDateText, "", "Added", "Synced");
        }
        localDatabase.close();
        if (this.cycleDayListener != null) {
            this.cycleDayListener.onDataChanged();
        }
        syncAndRefresh();
    }

    /**
     * Fills one day cell. A negative stage only makes progressText visible. When isValidCycle is
     * false, stages above 0 show the invalid text. When isHomeView is true, progress goes on its own
     * line and plain text is shown; when it is false, the text is underlined and stageImage's
     * background comes from the stage info.
     */
    public void updateDayView(boolean isHomeView, boolean isValidCycle, Calendar day, int stage, int dayInCycle, int cycleLength, TextView progressText, TextView stageText, TextView stageImage) {
        // Progress starts visible; later branches may hide it again.
        progressText.setVisibility(View.VISIBLE);
        if (stage < 0) {
            return;
        }
        ScoredText cycleStageInfo = CycleAppUtils.getCycleStageInfo(this.activity, stage);
        String stageLabel = cycleStageInfo.getText();
        int stageBackground = cycleStageInfo.getCount();
        if (stage != 0) {
            if (stage == 1 && !isHomeView) {
                progressText.setVisibility(View.GONE);
            }
        } else {
            // Example: a value of 3 replaces the stage text with ReminderDelay, while 0 or 8 keeps
            // it.
            int daysSinceLastStart = this.cycleCalculator.getDaysSinceLastStart(this.startDates, day.getTime());
            if (daysSinceLastStart > 0 && daysSinceLastStart < 8) {
                stageLabel = this.activity.getString(R.string.ReminderDelay);
            }
        }
        String progressLabel = "";
        // Example: dayInCycle=12 and cycleLength=28 give "<ProgressText>: 12/28", with a line break
        // before 12 when isHomeView is true.
        if (stage > 0) {
            if (!isValidCycle) {
                stageLabel = this.activity.getString(R.string.CycleStageInvalid);
            } else if (!isHomeView) {
                progressLabel = this.activity.getString(R.string.ProgressText) + ": " + dayInCycle + "/" + cycleLength;
            } else {
                progressLabel = this.activity.getString(R.string.ProgressText) + ":\n" + dayInCycle + "/" + cycleLength;
            }
        }
        progressText.setText(progressLabel);
        // A qualifying next day overrides the label and hides progress, whatever the branches
        // above set; CycleExpectedToday appears only when day's time exactly equals the today
        // calendar.
        if (isNextDayAllowed(stage, day, this.startDates, this.endDates)) {
            stageLabel = CycleAppUtils.getTodayCalendar().getTime().equals(day.getTime()) ? this.activity.getString(R.string.CycleExpectedToday) : this.activity.getString(R.string.CycleStageStartDate);
            progressText.setVisibility(View.GONE);
        }
        // The home view shows the plain label and leaves stageImage untouched.
        if (isHomeView) {
            stageText.setText(stageLabel);
            return;
        }
        stageImage.setBackgroundResource(stageBackground);
        stageText.setText(CycleAppUtils.underlineText(stageLabel));
    }

    public void setTriggeredFrom(String triggeredFrom) {
        // The stored value is sent with the analytics events in onApply.
        this.triggeredFrom = triggeredFrom;
    }

    @Override
    public void onFirstStage() {
        // Works on the pregnancyData left by the last isDateAllowed call; a missing id stops it
        // before anything is deleted.
        if (this.pregnancyData != null) {
            String currentAccount = PreferenceUtils.getString(this.activity, "ActiveAccount", "");
            String pregnancyId = this.pregnancyData.getPregnancyId();
            if (pregnancyId == null) {
                return;
            }
            new DatabaseFacade().deletePregnancy(this.activity, currentAccount, pregnancyId);
            // After the delete, AccountSync is initialised with the pregnancy id and synced.
            this.pregnancyNotifier.init(this.activity, pregnancyId);
            this.pregnancyNotifier.syncAccount();
        }
    }

    @Override
    public void onSecondStage() {

    }

    public void trimPregnancyBefore(Date date) {
        // Acts only when date falls in the pregnancy's LMP-to-end range, moving the end to the day
        // before date so the new cycle start lies outside the pregnancy.
        if (this.pregnancyData != null && CycleAppUtils.isDateInRange(date, this.pregnancyData.getLmpAsDate(), this.pregnancyData.getPregEndDateAsDate())) {
            Calendar dayBefore = CycleAppUtils.getTodayCalendar();
            dayBefore.setTime(date);
            dayBefore.add(Calendar.DATE, -1);
            this.pregnancyManager.updatePregnancyEndDate(this.activity, this.pregnancyData, dayBefore.getTime(), -1);
        }
    }
}
